/*
 * Change handler, registered with its owner's model on construction, that is enabled only while
 * the owner has a selection. An update shows the transaction settings dialog for the selection's
 * settings, and the owner switches to building caches only if the user confirms.
 */
package talvatra;

public final class RevisionSelectionHandler extends AbstractChangeHandler {
  private final ProjectController owner;
  private TransactionSettingsDialog checker;

  public RevisionSelectionHandler(ProjectController owner) {
    super(owner.getModel());
    this.owner = owner;
    owner.getModel().register(this);
  }

  protected boolean isReady(ActionContext context) {
    return owner.getSelection() != null;
  }

  protected void onUpdate(ActionContext context) {
    ActionSource actionSource = context.getOwner();
    if (checker == null) {
      // The dialog is created on the first update, with that call's action source, and reused for
      // all later updates.
      checker = new TransactionSettingsDialog(actionSource);
    }

    checker.start(owner.getSelection().getSettings().getTransactionSettings(), TransactionViewSettings.createSerializer());
    if (!MessageDialogs.confirm(checker, actionSource)) {
      return;
    }

    owner.setCacheMode(CacheProcessingMode.BUILD_CACHES, true);
  }

  protected void perform(ChangeBase change) {
    // Both overrides cast the change to ActionContext, so any other kind of ChangeBase fails with
    // a ClassCastException.
    onUpdate((ActionContext) change);
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return isReady((ActionContext) change);
  }
}
