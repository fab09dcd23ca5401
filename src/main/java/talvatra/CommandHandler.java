/*
 * Callback for a command run against an SVN client holder, the working-copy file observer and
 * cancel and progress hooks.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public interface CommandHandler {

    /**
     * Interface fields are implicitly static and final, so every implementation shares this one
     * logger.
     */
    Logger2 logger = LoggerFactory2.getLogger("talvatra.command");

    void execute(Context context,
                 ClientHolder svnClient,
                 ChangeObserver workingCopyFiles,
                 Callbacks cancelHandler,
                 DoubleValueListener progressMonitor,
                 CancelToken cancelable) throws SVNException;

}
