package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A refresh job that the Refresher takes from its queue and runs on the working copy.
 */
public interface RefreshJob {
    /**
     * False when the job has nothing left to do; the Refresher then drops it.
     */
    boolean isRunning();

    void run(WorkingCopyState state, Context context, ClientHolder clients, StatusBar statusBar, CancelToken cancelToken) throws SVNException;
}
