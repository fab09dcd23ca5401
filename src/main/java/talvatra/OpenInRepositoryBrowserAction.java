package talvatra;

import java.util.List;

/**
 * The log window's rollback action: after the user confirms, reverse-merges the selected revision
 * of the selected path into its working copy entry.
 */
public final class OpenInRepositoryBrowserAction extends AbstractChangeHandler {
    private final AnnotateService annotateService;

    public static OpenInRepositoryBrowserAction create(Controller owner, AnnotateService annotateService) {
        OpenInRepositoryBrowserAction action = new OpenInRepositoryBrowserAction(owner, annotateService);
        owner.addHandler(action);
        return action;
    }

    private OpenInRepositoryBrowserAction(Controller owner, AnnotateService annotateService) {
        super(owner);
        this.annotateService = annotateService;
    }

    protected boolean isApplicable(Controller selection) {
        List entries = selection.getSelectedEntries(true, true, false);
        return entries.size() == 1 && selection.getStatusOf((RevisionedEntry) entries.get(0)) != null;
    }

    protected void runOn(Controller selection) {
        List entries = selection.getSelectedEntries(true, true, false);
        Guard.checkCondition(entries.size() == 1);
        RevisionedEntry entry = (RevisionedEntry) entries.get(0);
        ChangeEntry2 target = selection.getStatusOf(entry);
        if (target == null) {
            return;
        }
        RevisionItem revision = new RevisionItem(entry.getRevision(), entry.getLogEntry().getRevision());
        RollbackCommand.confirmAndRollback(target, revision, annotateService.getRepositoryRef(),
                new ResultCallback(this, annotateService, selection), selection.getOwner());
    }

    protected void perform(ChangeBase container) {
        runOn((Controller) container);
    }

    protected boolean isEnabledFor(ChangeBase container) {
        return isApplicable((Controller) container);
    }
}
