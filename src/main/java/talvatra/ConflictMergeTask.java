/*
 * Turns a selected log entry into a revision task and hands that task to a task list. Instances
 * come only from create. The constructor registers the new action with its navigator panel.
 * applyItem then builds a RevisionTask from the entry's revision, its source revision and the
 * annotate service's state.
 */
package talvatra;

final class ConflictMergeTask extends PathSelectionAction {
  private final TaskList mergeSink;
  private final AnnotateService mergeOptions;
  private final ActionSource mergeContext;

  public static ConflictMergeTask create(
      NavigatorContext mergePanel, TaskList mergeSink, AnnotateService
      mergeOptions, ActionSource mergeContext
  ) {
    // Without a valid license no action is built, so callers must handle a null result.
    if (!License.getCurrent().isValid()) return null;
    return new ConflictMergeTask(mergePanel, mergeSink, mergeOptions, mergeContext);
  }

  private ConflictMergeTask(
      NavigatorContext mergePanel, TaskList mergeSink, AnnotateService
      mergeOptions, ActionSource mergeContext
  ) {
    super(mergePanel);
    this.mergeSink = mergeSink;
    this.mergeOptions = mergeOptions;
    this.mergeContext = mergeContext;
    mergePanel.register(this);
  }

  protected void applyItem(LogEntry2 item) {
    Handler3 url = item.getRevision();
    RevisionTask revisionTask = new RevisionTask(
        new RevisionItem(url, item.getSource().getRevision()), true, mergeOptions.getViewState(),
        mergeOptions.getCallback(), mergeContext, mergeOptions.getResolver(),
        mergeOptions.getSession(), mergeOptions.getOptions()
    );
    // Only the task produced by the RevisionTask reaches the sink, not the RevisionTask itself.
    SessionTask2 reinstateTask = revisionTask.getTask();
    mergeSink.onItemSelected(reinstateTask);
  }

  protected boolean acceptItem(LogEntry2 item) {
    // Any non-null entry is accepted.
    return item != null;
  }
}
