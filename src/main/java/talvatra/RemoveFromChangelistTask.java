/*
 * Removes working-copy files from a changelist in a background session: a local status walk
 * collects the files in the named changelist, those files are taken out of their changelist, then
 * a reload runs on the Swing event thread. The static accessors let helper objects built with this
 * task reach its private fields.
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusClient;

final class RemoveFromChangelistTask extends SessionTask2
{

    private final Context files;
    private final Filter2 pathSource;
    private final Notifier changelistHolder;
    private final ConflictResolver3 progressListener;

    public RemoveFromChangelistTask(final RepositoryPoolFactory poolFactory, final ActionSource owner, final Context files,
                                    final Filter2 pathSource, final Notifier changelistHolder,
                                    final ConflictResolver3 progressListener) {
        super(poolFactory, owner);
        this.files = files;
        this.pathSource = pathSource;
        this.changelistHolder = changelistHolder;
        this.progressListener = progressListener;
    }


    /**
     * SneakyThrows lets SVNException from SVNKit propagate without a throws clause.
     */
    @SneakyThrows
    protected void execute(final ClientHolder clients,
                           final DoubleValueListener progress, final CancelToken cancelToken)
    {
        final SVNStatusClient client = clients.createStatusClient(null);
        // status for files that must really be removed from the changelist
        final List list = new ArrayList();
        // Local status without contacting the repository, at full depth and limited to the
        // changelist named by pathSource; it must finish first so list is complete before the
        // removal.
        client.doStatus(files.getAbsoluteFile(), SVNRevision.WORKING, SVNDepth.INFINITY, false, true,
                false, false, new ChangelistStatusHandler(this, list), Collections
                .singletonList(pathSource.getMessage()));

        // and really remove
        clients.createChangelistClient(null).removeFromChangelist((File[]) list.toArray(new File[list.size()]), SVNDepth.INFINITY, null);

        // and one last refresh
        EdtCheck.runOnEdt(new ReloadTask(this));
    }

	/**
	 * Static package accessor for the private field, used by objects given this task.
	 */
	static Filter2 getPathSource(RemoveFromChangelistTask task) 
	{
		return task.pathSource;
	}
	
	static Notifier getChangelistHolder(RemoveFromChangelistTask task) 
	{
		return task.changelistHolder;
	}
	
	static ConflictResolver3 getProgressListener(RemoveFromChangelistTask task) 
	{
		return task.progressListener;
	}
}
