/*
 * Sets up one revision's view and session task in the constructor. It builds labels from the
 * revision number, a table context from the browsing services, and a RevisionView titled with the
 * item's path label. It then creates a ChangeReportCommand as the task and opens the view with an
 * action registrar. The task is then reachable through getTask or taskOf.
 */
package talvatra;

import java.util.Collections;

/**
 * Sets up the view of a single revision together with its session task.
 */
public final class RevisionTask {
  private final SessionTask2 task;

  public RevisionTask(RevisionItem item, final boolean revisionOnly, RepositoryPoolFactory factory, Cache2 browsingServices, ActionSource actionSource, final NodeLabelProvider labelProvider, MergeInfo mergeInfo, Options options) {
    long revisionNumber = item.getRevision();
    // Example: revision 42 gives the suffixes 'Before 42' and '42'.
    String beforeSuffix = "Before " + revisionNumber;

    ContextBundle bundle = new ContextBundle(
        new SuffixedLabelFormatter(beforeSuffix, String.valueOf(revisionNumber)), new ChangeColumnDescriptor(), Collections.EMPTY_LIST);

    ContextAdapter tableContext = new ContextAdapter(browsingServices.getClientFactory(), browsingServices.getCompareEditorSettings(), browsingServices.getService());
    RevisionView view = new RevisionView(bundle, tableContext,
        "[" + labelProvider.labelOf(item.getPath()) + "] - Revision " + revisionNumber,
        CommandQueueController.createDefault(), true, mergeInfo, browsingServices);

    this.task = new ChangeReportCommand(item, revisionOnly, factory, browsingServices.getRowConverter(), actionSource, view);

    ActionRegistrar registrar = new ActionRegistrar(this, view, browsingServices, factory, actionSource, mergeInfo, bundle, options);
    // The view is opened last, after the task exists, and the registrar receives this object.
    view.open(options, browsingServices.getWindowBounds().toBounds(), registrar);
  }

  public SessionTask2 getTask() {
    return task;
  }

    static SessionTask2 taskOf(RevisionTask task) {
        return task.task;
    }
}
