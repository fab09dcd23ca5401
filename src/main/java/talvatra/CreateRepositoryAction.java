/*
 * Shows a dialog built from the svnserve settings, repository profiles and owner. It fires the
 * delegate action with a null event only when the dialog returns true and the model then reports
 * busy.
 */
package talvatra;

public final class CreateRepositoryAction extends ConfirmableAction {
  private final AppSettings source;
  private final ConfirmableAction delegate;
  private final ActionSource owner;
  private final RepositoryProfiles options;

  public CreateRepositoryAction(AppSettings source, ConfirmableAction delegate, RepositoryProfiles options, ActionSource owner) {
    this.source = source;
    this.delegate = delegate;
    this.options = options;
    this.owner = owner;
  }

  public void run() {
    MainWindowModel model = new MainWindowModel(this.source.getSvnserve(), this.options, this.owner);
    if (!MessageDialogs.showDialog(model, this.owner))
      return;
    if (model.isBusy())
      this.delegate.actionPerformed(null);
  }

}
