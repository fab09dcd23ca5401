package talvatra;

import java.util.Collections;

/**
 * Sets up the view of a single revision together with its session task.
 */
public final class RevisionTask {
  private final SessionTask2 task;

  public RevisionTask(RevisionItem item, final boolean revisionOnly, RepositoryPoolFactory factory, ServiceHolder browsingServices, ActionSource actionSource, final NodeLabelProvider labelProvider, MergeInfo mergeInfo, Options options) {
    long revisionNumber = item.getRevision();
    String future = "Before " + revisionNumber;

    ContextBundle future2 = new ContextBundle(
        new NamedValue(future, String.valueOf(revisionNumber)), new ChangeColumnDescriptor(), Collections.EMPTY_LIST);

    RevisionSource theFuture = new RevisionSource(browsingServices.getRevisionStore(), browsingServices.getMergeCache(), browsingServices.getService());
    RevisionView view = new RevisionView(future2, theFuture,
        "[" + labelProvider.labelOf(item.getItem()) + "] - Revision " + revisionNumber,
        RevisionDefaults.get(), true, mergeInfo, browsingServices);

    // The task is assigned before the registrar is created, since the registrar receives this
    // object and may read the task.
    this.task = new RevisionSessionTask(item, revisionOnly, factory, browsingServices.getRepositoryCache(), actionSource, view);

    ActionRegistrar kontext = new ActionRegistrar(this, view, browsingServices, factory, actionSource, mergeInfo, future2, options);
    view.open(options, browsingServices.getStatusListener(), kontext);
  }

  public SessionTask2 getTask() {
    return task;
  }

    static SessionTask2 taskOf(RevisionTask task) {
        return task.task;
    }
}
