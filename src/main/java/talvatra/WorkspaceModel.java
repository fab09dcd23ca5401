/*
 * Interface for a workspace model that lists entries, looks up locations and statuses, wraps
 * session tasks and exposes its owner. Its default methods map other names onto the abstract ones.
 */
package talvatra;

import java.util.List;

public interface WorkspaceModel extends ChangeBase, FileListPanel
{

    List listItems(boolean flag, boolean flag1, boolean flag2);

    boolean canHandle( RevisionedEntry entry );

    RepositoryLocation findEntry(RevisionedEntry entry);

    ChangeEntry2 getStatusOf(RevisionedEntry entry);

    SessionTask2 wrapTask(SessionTask2 task);

    AnnotateService getRootNode();

    EventSink2 getProvider();

    ActionSource getOwner();

    /**
     * The view state is the owner itself.
     */
    default ActionSource getViewState() {
        return getOwner();
    }

    // The forms CopyPathsAction2 calls through FileListPanel: listItems and findEntry.
    default List getSelectedEntries(boolean includeFiles, boolean includeDirectories, boolean recursive) {
        // Arguments pass through unchanged and in the same order.
        return listItems(includeFiles, includeDirectories, recursive);
    }

    default RepositoryLocation getLocation(RevisionedEntry entry) {
        return findEntry(entry);
    }
}
