package talvatra;

import java.util.List;

/**
 * canHandle tells whether this model accepts an entry for the lookups below.
 */
public interface WorkspaceModel extends ChangeBase
{

    List listItems(boolean flag, boolean flag1, boolean flag2);

    boolean canHandle( RevisionedEntry entry );

    RepositoryLocation findEntry(RevisionedEntry entry);

    ChangeEntry2 getStatusOf(RevisionedEntry entry);

    SessionTask2 wrapTask(SessionTask2 task);

    AnnotateService getRootNode();

    EventSink2 getProvider();

    ActionSource getOwner();

    default ActionSource getViewState() {
        return getOwner();
    }
}
