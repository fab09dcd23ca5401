/*
 * Action enabled for a single selected item that has a parent and needs a parent update. Running
 * it queues a DirectoryListingTask on the workspace repository, with a shared RevisionDialog.
 */
package talvatra;

public final class RevisionLinkHandler extends ConditionalAction {

  private final ActionSource ruleSet;
  private final PanelProvider linkFactory;

  private RevisionDialog linkHandler;

  public RevisionLinkHandler(ViewContext cx, PanelProvider linkFactory, ActionSource ruleSet) {
    super(cx);
    this.linkFactory = linkFactory;
    // ruleSet must not be null.
    this.ruleSet = Guard.requireNonNull(ruleSet);
    // Registers itself last, after every field is assigned.
    cx.runCommand(this);
  }

  protected boolean matches(SelectionState2 o, Event jl) {
    final Fetcher e = jl.getSingleSelection();
    return UpdateAction.needsParentUpdate(e) && e != null && e.getParent() != null;
  }

  protected void processWithProperty(ViewContext cx, Event jl) {
    final ModelSource ly = cx.getWorkspace();
    // The dialog is reused until the workspace changes, then built again for the new one.
    if (linkHandler == null || linkHandler.getModel() != ly) {
      linkHandler = new RevisionDialog(ly, linkFactory, ruleSet);
    }

    final Fetcher e = jl.getSingleSelection();
    ly.getRepository2().addSimpleCommand(new DirectoryListingTask(ly, e, linkHandler));
  }

  protected void processWithChange(ViewContext cx, SelectionState2 o) {
    throw new UnexpectedStateException();
  }
}
