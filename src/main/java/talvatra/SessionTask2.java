package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

public abstract class SessionTask2 implements OperationTask2 {

    public static final Logger2 LOG = LoggerFactory2.getLogger ("talvatra.runnable");

    private final RepositoryPoolFactory sessionProvider;
    private final ActionSource errorHandler;

    /**
     * The actual job performed.
     */
    protected abstract void execute (ClientHolder clientHolder, DoubleValueListener progressListener, CancelToken cancelToken) throws SVNException;

    /**
     * Converts a revision number to the corresponding revision value.
     * If the revision is <code>null</code> or negative, the {@link SVNRevision#HEAD head revision} is returned.
     *
     * @param revision the revision value or <code>null</code>
     * @return the corresponding {@link SVNRevision} object (possibly {@link SVNRevision#HEAD head revision})
     */
    public static SVNRevision toRevision(Long revision) {

        // Null or any negative revision means HEAD, so -1 maps to HEAD while 0 maps to revision 0.
        if (revision == null || revision < 0) {
            return SVNRevision.HEAD;
        }
        else {
            return SVNRevision.create (revision);
        }
    }

    protected static void handleError(SVNException exception, ActionSource errorHandler) {
        // A cancellation may also come wrapped, so the message text is checked as well; no error
        // dialog is shown in either case.
        if (exception instanceof SVNCancelException  ||  exception.getMessage().indexOf("SVNCancelException") >= 0) {
            return;     // User has cancelled the action. Do not popup an error message.
        }

        ErrorReporter2.report (exception, errorHandler, LOG);
    }

    protected SessionTask2 (RepositoryPoolFactory sessionProvider, ActionSource errorHandler) {
        this.sessionProvider = Guard.requireNonNull (sessionProvider);
        this.errorHandler = Guard.requireNonNull (errorHandler);
    }

    public final void execute (DoubleValueListener progressListener, CancelToken cancelToken) {
        // The authentication manager, when there is one, is held for the whole session and is
        // released in the finally block even if creating the repository fails.
        RepositoryProfiles authManager = this.sessionProvider.getAuthenticationManager();

        if (authManager != null) {
            authManager.start();
        }
        try {
            ClientHolder clientHolder = this.sessionProvider.createRepository ();

            try {
                execute (clientHolder, progressListener, cancelToken);
            }
            catch (SVNException exception) {
                handleError (exception, this.errorHandler);
            }
            finally {
                // The client is closed whether execute succeeds or fails. Exceptions other than
                // SVN ones still pass through to the caller.
                clientHolder.close ();
            }
        }
        finally {
            if (authManager != null) {
                authManager.stop();
            }
        }
    }

    protected final ActionSource getErrorHandler () {
        return this.errorHandler;
    }

    protected final RepositoryPoolFactory getSessionProvider () {
        return this.sessionProvider;
    }
}
