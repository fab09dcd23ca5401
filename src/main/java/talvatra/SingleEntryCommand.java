/*
 * A command that is enabled only when exactly one entry is selected and the selection model can
 * handle it. Running it opens that entry through a FileOpenTask handed to the selection's
 * provider. Instances come only from createIfAvailable. It returns null when the current license
 * is invalid; otherwise it registers the command with the parent runner.
 */
package talvatra;

import java.util.List;

public final class SingleEntryCommand extends AbstractChangeHandler {
    public static SingleEntryCommand create(Controller owner) {
        // The controller serves both as the selection model and as the runner that tracks the
        // command.
        return SingleEntryCommand.createIfAvailable(owner, owner);
    }

    // The form the transaction window calls (RepositoryMenuActions): any selection model.
    public static SingleEntryCommand create(WorkspaceModel selection, CommandRunner parent) {
        return createIfAvailable(selection, parent);
    }

    /**
     * Callers must handle a null result when the license is not valid.
     */
    public static SingleEntryCommand createIfAvailable(WorkspaceModel selection, CommandRunner parent) {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        SingleEntryCommand command = new SingleEntryCommand(selection);
        parent.addTracked(command);
        return command;
    }

    private SingleEntryCommand(WorkspaceModel selection) {
        super(selection);
    }

    protected boolean isApplicable(WorkspaceModel selection) {
        // Uses the same flags as runOn, so enablement and run see the same entry list.
        List entries = selection.getSelectedEntries(true, true, false);
        if (entries.size() != 1) {
            return false;
        }

        RevisionedEntry entry = (RevisionedEntry) entries.get(0);
        return selection.canHandle(entry);
    }

    protected void runOn(WorkspaceModel selection) {
        AnnotateService service = selection.getRootNode();
        List entries = selection.getSelectedEntries(true, true, false);
        // Fails if the selection no longer holds exactly one entry when the command runs.
        Guard.checkCondition(entries.size() == 1);
        RevisionedEntry entry = (RevisionedEntry) entries.get(0);

        Cache2 cache = service.getCallback();
        // The task gets the entry's revision, the item revision boxed as a Long, and collaborators
        // taken from the root service and its cache.
        selection.getProvider().onItemSelected(new FileOpenTask(
            entry.getRevision(),
            new Long(entry.getItem().getRevision()),
            service.getViewState(),
            selection.getOwner(),
            cache.getRowConverter(),
            cache.getClientFactory(),
            cache.getCompareEditorSettings(),
            cache.getEditorSettings(),
            cache.getWindowBounds(),
            service.getSession(),
            cache.getSessionFactory(),
            service.getOptions())
        );
    }

    protected void perform(ChangeBase container) {
        runOn((WorkspaceModel) container);
    }

    /**
     * Both perform and this method cast the container to WorkspaceModel, so any other container
     * type fails.
     */
    protected boolean isEnabledFor(ChangeBase container) {
        return isApplicable((WorkspaceModel) container);
    }
}
