/*
 * Finds the repository root for a working-copy entry and hands it to a callback on the event
 * dispatch thread. run first walks from the entry up through its parents, asking the working copy
 * for info on each; the first info with a root URL is delivered at once. If that gives nothing, a
 * second walk looks for the nearest path whose URL can be resolved and queues this task, whose
 * execute asks the repository for its root and posts an OpenFileTask. A failure at the top of the
 * second walk is reported, and the client is closed on every path.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class RepositoryLookupTask extends SessionTask2 {

    public static void run(UrlCallback callback, ChangeEntry2 entry, ModelSource model) {
        RepositoryPoolFactory factory = model.getRepositoryPoolFactory();
        Context context = model.getContext();
        ActionSource source = model.getSettings();
        ClientHolder client = factory.createRepository();
        try {
            SVNWCClient wcClient = client.createWCClient(null);

            ChangeEntry2 pathLooper = entry;
            // An SVNException here counts as having no info, and the walk moves on to the parent.
            while (pathLooper != null) {
                File file = context.toFile(pathLooper);
                SVNInfo info = null;
                try {
                    info = wcClient.doInfo(file, SVNRevision.WORKING);
                } catch (SVNException e) {
                    // No action required.
                }
                if (info != null) {
                    SVNURL root = info.getRepositoryRootURL();
                    // Info without a root URL ends the first walk and leads to the URL-based
                    // lookup below.
                    if (root == null) {
                        break;
                    }
                    Handler3 handler = Handler3.fromSvnUrl(root);
                    EdtCheck.runOnEdt(new RevisionRunner(callback, handler));
                    return;
                }
                pathLooper = pathLooper.getParent();
            }

            pathLooper = entry;
            // Retries with each parent until a URL resolves; only after the topmost path fails is
            // the exception rethrown, to be reported below.
            for (;;) {
                try {
                    Handler3 handler = UrlResolver.requireUrl(context, pathLooper);
                    model.getRepository2().addSimpleCommand(
                        new RepositoryLookupTask(factory, source, handler, callback));
                    return;
                } catch (SVNException e) {
                    pathLooper = pathLooper.getParent();
                    if (pathLooper == null) {
                        throw e;
                    }
                }
            }
        } catch (SVNException e) {
            ErrorReporter2.reportSvnError(e, source, LOG);
        } finally {
            // Runs on every path, including the early returns after a successful lookup.
            client.close();
        }
    }

    private final Handler3 repositoryRoot;
    private final UrlCallback callback;

    private RepositoryLookupTask(RepositoryPoolFactory pool,
            ActionSource context, Handler3 url, UrlCallback callback) {
        super(pool, context);

        this.repositoryRoot = url;
        this.callback = callback;
    }

    protected void execute(ClientHolder repository, DoubleValueListener listener,
            CancelToken state) throws SVNException {
        // Runs as a queued command and resolves the root on the repository for the URL found in
        // run.
        Handler3 repositoryRoot = SvnRevisionUtil.getRepositoryRoot(
            this.repositoryRoot, repository);
        EdtCheck.runOnEdt(new OpenFileTask(this, repositoryRoot));
    }

    /**
     * Static accessor that exposes the callback outside the task.
     */
    static UrlCallback getOpener(RepositoryLookupTask task) {
        return task.callback;
    }
}
