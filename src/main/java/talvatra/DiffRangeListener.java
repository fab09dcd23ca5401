/*
 * Selection action that schedules a revision diff for a chosen log entry. create returns null
 * unless the current license is valid. The constructor stores its collaborators before registering
 * itself with the navigator, so any callback from that registration already sees them set.
 */
package talvatra;

final class DiffRangeListener extends PathSelectionAction {
    public static DiffRangeListener create(NavigatorContext navigator, TaskList taskList, AnnotateService annotateService, ActionSource actionSource) {
        if (!License.getCurrent().isValid()) {
            return null;
        }
        return new DiffRangeListener(navigator, taskList, annotateService, actionSource);
    }

    private DiffRangeListener(NavigatorContext navigator, TaskList taskList, AnnotateService annotateService, ActionSource actionSource) {
        super(navigator);
        sourceModel = taskList;
        settings = annotateService;
        context = actionSource;
        navigator.runCommand(this);
    }

    protected boolean acceptItem(LogEntry2 entry) {
        return entry != null;
    }

    protected void applyItem(LogEntry2 entry) {
        RevisionItem previousRevision = DiffAction.rangeOf(entry);
        // without a known range, compare against the revision just before this one
        RevisionDiffJob.schedule(
            (previousRevision != null ? new RevisionItem(previousRevision.getPath(), previousRevision.getRevision()) : new RevisionItem(entry.getRevision(), entry.getSource().getRevision() - 1L)),
            new RevisionItem(entry.getRevision(), entry.getSource().getRevision()),
            sourceModel, settings.getViewState(), context, settings.getCallback(),
            settings.getResolver(), settings.getSession(), settings.getOptions());
    }

    private final TaskList sourceModel;
    private final AnnotateService settings;
    private final ActionSource context;

}
