package talvatra;

public final class RevisionSelectionHandler extends AbstractChangeHandler {
  private final ViewHolder owner;
  private RevisionSelection checker;

  public RevisionSelectionHandler(ViewHolder owner) {
    super(owner.getModel());
    this.owner = owner;
    // Registers itself with the model that was passed to super.
    owner.getModel().register(this);
  }

  protected boolean isReady(ActionContext context) {
    return owner.getSelection() != null;
  }

  protected void onUpdate(ActionContext context) {
    ActionSource actionSource = context.getActionSource();
    if (checker == null) {
      checker = new RevisionSelection(actionSource);
    }

    // The checker is created once with the first action source and reused afterwards.
    checker.update(owner.getSelection().getState().getSource(), ViewSettings2.createSerializer());
    // Cache building starts only after the user confirms.
    if (!MessageDialogs.confirm(checker, actionSource)) {
      return;
    }

    owner.setCacheMode(CacheMode2.BUILD_CACHES, true);
  }

  protected void onChange(ChangeBase change) {
    onUpdate((ActionContext) change);
  }

  protected boolean accepts(ChangeBase change) {
    return isReady((ActionContext) change);
  }
}
