/*
 * Node action that opens a property dialog for a working-copy item or file entry and refuses
 * repository nodes. shouldUpdate enables it when either node passes isApplicable(true). Both
 * handlers build a PropertyDetailPanel over the same handler and show the dialog in the context's
 * window.
 */
package talvatra;

public final class GetPropertyAction extends NodeAction {

  public static GetPropertyAction create(ActionContext context, ErrorHandler errorHandler) {
    return new GetPropertyAction(context, errorHandler);
  }

  private final ErrorHandler repository;

  private GetPropertyAction(ActionContext context, ErrorHandler repository) {
    super(context);

    // The handler is required because it feeds both the detail panel and the wrapped error
    // handling built around it.
    this.repository = (ErrorHandler)Guard.requireNonNull(repository);

    context.register(this);
  }

  protected boolean shouldUpdate(RepositoryNode repositoryNode, WorkingCopyNode treeNode, FileEntryNode fileNode) {
    boolean valid1 = treeNode.isApplicable(true);
    boolean valid2 = fileNode.isApplicable(true);

    return valid1 || valid2;
  }

  protected void handleRequest(ActionContext context, WorkingCopyNode fileNode) {
    this.showGetPropertyDialog(context, fileNode.getFile());
  }

  protected void unsupported(ActionContext context, RepositoryNode repositoryNode) {
    // Repository nodes have no dialog here, so reaching this handler throws
    // UnexpectedStateException.
    throw new UnexpectedStateException();
  }

  protected void handleNode(ActionContext context, FileEntryNode fileNode) {
    this.showGetPropertyDialog(context, fileNode.getFile());
  }

  /////////////////////////////////////////////////////////////
  // helper
  /////////////////////////////////////////////////////////////

  private void showGetPropertyDialog(ActionContext context, WorkingCopyFile wcFile) {
    PropertyDetailPanel detailPanel = new PropertyDetailPanel(new SafeErrorHandler(new ErrorHandlerAdapter(this.repository)), context, this.repository);
    PropertiesPanel dialog = PropertiesPanel.create(wcFile.getEntry(), null, detailPanel);
    DialogLauncher.show(context.getWindow(), dialog, Texts.get("Get Property"));
  }

}
