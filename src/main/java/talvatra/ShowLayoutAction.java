/*
 * An action that builds a DetailsPanel from the window registry and the source and shows it in a
 * message dialog for that source. Both arguments go through Guard.requireNonNull when the action
 * is constructed.
 */
package talvatra;

public final class ShowLayoutAction extends ConfirmableAction
{
  private final WindowRegistry model;
  private final ActionSource source;

  public ShowLayoutAction(WindowRegistry model, ActionSource source)
  {
    this.model = Guard.requireNonNull(model);
    this.source = Guard.requireNonNull(source);
  }

  public void run()
  {
    DialogPanel panel = new DetailsPanel(this.model, this.source);
    MessageDialogs.showDialog(panel, this.source);
  }
}
