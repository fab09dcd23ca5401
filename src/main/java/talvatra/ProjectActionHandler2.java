/*
 * Action that, for a single selected node with a source, resolves the project path and then shows
 * a ConflictPanel for it in a dialog. create returns null unless the current license is valid. The
 * constructor registers the new action with the view context through runCommand. The selection
 * comes either from the selection state or from the event, and both paths lead to processProject.
 */
package talvatra;

public final class ProjectActionHandler2 extends ConditionalAction {
  private final RepositoryContext2 settings;

  public static ProjectActionHandler2 create(final ViewContext viewContext, final RepositoryContext2 settings) {
    final License license = License.getCurrent();
    return !license.isValid() ? null : new ProjectActionHandler2(viewContext, settings);
  }

  private ProjectActionHandler2(final ViewContext viewContext, final RepositoryContext2 settings) {
    super(viewContext);

    this.settings = settings;
    viewContext.runCommand(this);
  }

  protected boolean matches(final SelectionState2 selection, final Event event) {
    // Prefers the selection state's single item and falls back to the event's single selection.
    final Node node = selection.getSingleItem() != null ? selection.getSingleItem() : event.getSingleSelection();

    if (node == null) {
      return false;
    } else if (node.getSource() != null) {
      return true;
    }

    // A node without its own source still matches when the first node that EntryUtil finds for it
    // has one.
    final Fetcher fetcher = EntryUtil.findFirstNode(node);
    return fetcher != null && fetcher.getSource() != null;
  }

  protected void processWithChange(final ViewContext viewContext, final SelectionState2 selectionState) {
    final ChangeItem singleSelection = selectionState.getSingleItem();
    // The selection state must hold a single item here, and a null item fails the check.
    Guard.requireNonNull(singleSelection);
    this.processProject(singleSelection, viewContext.getWorkspace().getContext(), this.settings,
        viewContext.getWorkspace().getRepository2(), viewContext.getWorkspace().getSettings());
  }

  protected void processWithProperty(final ViewContext viewContext, final Event event) {
    this.processProject(event.getSingleSelection(), viewContext.getWorkspace().getContext(), this.settings,
        viewContext.getWorkspace().getRepository2(), viewContext.getWorkspace().getSettings());
  }

  private void processProject(final Node change, final Context context, final RepositoryContext2 settings,
                              final EventSink2 eventSink, final ActionSource actionSource) {
    // A null result from resolve stops the action before any panel is built.
    if (ConflictResolver4.resolve(settings.getPath(), change, false, context, actionSource) == null) {
      return;
    }

    final ConflictPanel panel = new ConflictPanel(eventSink, settings, actionSource);
    final Fetcher file = EntryUtil.findFirstNode(change);
    // The panel is labelled "Project" for the root and with the node's display name otherwise.
    panel.showFile(change.getSource(), file.getSource2().isRoot() ? "Project" : file.getDisplayName());

    MessageDialogs.showDialog(panel, actionSource);
  }
}
