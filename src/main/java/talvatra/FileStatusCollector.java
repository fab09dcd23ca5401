/*
 * Collects into a list supplied by the caller the statuses whose file equals one target file.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

final class FileStatusCollector implements ISVNStatusHandler {

    final File targetFile;
    final List statuses;

    FileStatusCollector(final File f, final List sl) {
        this.targetFile = f;
        this.statuses = sl;
    }

    public void handleStatus(SVNStatus st) {
        // Compares with File.equals, so the status file and the target must have the same path
        // form to match.
        if (this.targetFile.equals(st.getFile())) {
            // Each matching status is cast to ExternalStatus, so a status of any other type makes
            // this throw ClassCastException.
            this.statuses.add((ExternalStatus) st);
        }
    }
}
