/*
 * Provides a context action that hands the chosen items to a TaskDispatcher's
 * moveSelectionToChangeSet, and the action exists only under a valid license. isApplicable first
 * requires a selected working copy, then checks the selected items, the event node or the info
 * item. Each of the three apply methods wraps its source in a set and passes it to runAction.
 * runAction builds the dispatcher and file model options from the workspace, works out the
 * confirmation flag, and passes them all on in one call.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class MergeActionHandler extends ContextActionHandler {
  private final ItemSource context;
  private final ViewContext2 configuration;
  private final ModelSource workspace;
  private final RevisionSource resultHandler;


  /**
   * Returns null without a valid license, so callers must handle null.
   */
  public static MergeActionHandler create(ViewContext viewContext, ItemSource context, RevisionSource revisionSource,
                                          ModelSource workspace, ViewContext2 configuration) {
    if (!License.getCurrent().isValid())
      return null;

    return new MergeActionHandler(viewContext, context, revisionSource, workspace, configuration);
  }

  private MergeActionHandler(ViewContext viewContext, ItemSource context, RevisionSource revisionSource,
                             ModelSource workspace, ViewContext2 configuration) {
    super(viewContext);
    this.context = context;
    this.configuration = configuration;
    // Only the revision source and the workspace are checked for null here; the item source and
    // the configuration are stored as given.
    this.resultHandler = Guard.requireNonNull(revisionSource);
    this.workspace = Guard.requireNonNull(workspace);

    // Registers itself in the constructor, so this escapes before construction ends.
    viewContext.runCommand(this);
  }


  protected boolean isApplicable(SelectionState2 selection, Event event, CommandContext item) {
    // Without a selected working copy the merge is never offered.
    if (workspace.getWorkingCopyState().getSelection() == null)
      return false;

    // Selected items take priority over the event node, and that over the info item. All selected
    // items must be mergeable.
    if (selection.size() > 0) {
      for (Iterator i = selection.getItems().iterator(); i.hasNext();) {
        ChangeItem changeItem = (ChangeItem) i.next();
        if (!PendingActionTracker.isAllowedStatus(changeItem))
          return false;
      }

      return true;
    }

    else if (event.getNode() != null)
      return PendingActionTracker.isAllowedKind(event.getNode());

    else if (item.getItem() != null)
      return PendingActionTracker.isAllowedKind(item.getItem());

    return false;
  }

  protected void applyNode(ViewContext viewContext, SelectionState2 selection) {
    // Copying into a fresh HashSet gives runAction a set of its own and drops any duplicate items.
    Set set = new HashSet(selection.getItems());
    runAction(set);
  }

  protected void applyEntry(ViewContext viewContext, Event event) {
    // Collections.singleton is immutable, so it is copied into a HashSet and all three apply paths
    // hand runAction the same kind of mutable set.
    runAction(new HashSet(Collections.singleton(event.getNode())));
  }

  protected void applyFilter(ViewContext viewContext, CommandContext item) {
    runAction(new HashSet(Collections.singleton(item.getItem())));
  }

  private void runAction(Set items) {
    // The dispatcher and moveSelectionToChangeSet share this one state and this one reporter; the
    // reporter also backs the ModelWrapper.
    WorkingCopyState arg = workspace.getWorkingCopyState();
    ActionSource reporter = workspace.getActionSource();
    TaskDispatcher dispatcher = new TaskDispatcher(
        arg,
        workspace.getContext(),
        workspace.getDataSource(),
        workspace.getRepository2(),
        reporter
    );

    SetFilterFactory options = OptionsPanel2.createFileModel(workspace, resultHandler, context, ChangeSetStrings.getMessageLabel(),
        configuration);
    // A confirmation check is asked for when any item is a mergeable target change or fetcher.
    boolean checkOutdated = requiresConfirmation(items);
    dispatcher.moveSelectionToChangeSet(items, arg.getModel(), options, reporter, new ModelWrapper(reporter), checkOutdated);
  }

  /**
   * Returns on the first match, and an empty set gives false. Every element is cast to Node, so
   * any other item type throws ClassCastException.
   */
  private static boolean requiresConfirmation(Set items) {
    for (Iterator i = items.iterator(); i.hasNext();) {
      Node node = (Node) i.next();
      if (node instanceof ChangeItem && PendingActionTracker.isEditableStatus((ChangeItem) node))
        return true;
      if (node instanceof Fetcher && PendingActionTracker.isEditableKind((Fetcher) node))
        return true;
    }
    return false;
  }
}
