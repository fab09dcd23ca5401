package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNErrorMessage;

/**
 * Told of what a working copy walk meets: directories that cannot be opened, logs that cannot be
 * run, and each processed area, with its error or null.
 */
public interface WalkListener {
    void onOpenError(File dir, SVNErrorMessage error);

    void onLogError(File dir, SVNErrorMessage error);

    void onAreaProcessed(File dir, SVNErrorMessage error);
}
