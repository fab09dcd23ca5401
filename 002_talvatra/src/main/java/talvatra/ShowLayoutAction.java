package talvatra;

/**
 * Shows the details panel; the confirmation result is ignored, so the dialog is informational
 * only.
 */
public final class ShowLayoutAction extends ConfirmableAction
{
  private final Project model;
  private final ActionSource source;

  public ShowLayoutAction(Project model, ActionSource source)
  {
    this.model = (Project) Guard.requireNonNull(model);
    this.source = (ActionSource) Guard.requireNonNull(source);
  }

  public void run()
  {
    DialogPanel panel = new DetailsPanel(this.model, this.source);
    MessageDialogs.showDialog(panel, this.source);
  }
}
