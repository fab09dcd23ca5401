/*
 * Writes one repository file, at a given revision or the latest one, to a local file, with
 * optional keyword expansion. The static exportFile does the work and returns the revision it
 * used. The job runs it inside a session task and then calls an optional completion callback.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class ExportFileJob extends SessionTask2 {
    private final Handler3 location;
    private final Long revision;
    private final File file;
    private final boolean expandKeywords;
    private final Runnable onComplete;

    /**
     * A null revision means the head revision, read once. The properties and the contents then
     * both use that same number, even if commits land in between.
     */
    public static long exportFile(Handler3 location, Long revision, File destination, boolean expandKeywords, boolean tryReadOnly, ClientHolder client, List properties) throws SVNException {
        final long finalRevision;
        if (revision != null) {
            finalRevision = revision.longValue();
        } else {
            finalRevision = client.openRepository(location, true).getLatestRevision();
        }

        try {
            SVNWCClient wcClient = client.createWCClient(null);
            // Properties are fetched only when the caller supplies a list, and they are appended
            // to whatever the list already holds.
            if (properties != null) {
                PropertyCollector c = new PropertyCollector();
                wcClient.doGetProperty(location.toSvnUrl(), null, SVNRevision.create(finalRevision), SVNRevision.create(finalRevision), false, c);
                properties.addAll(c.getProperties());
            }

            OutputStream out = new FileOutputStream(destination);

            try {
                wcClient.doGetFileContents(location.toSvnUrl(), SVNRevision.create(finalRevision), SVNRevision.create(finalRevision), expandKeywords, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // I/O errors, including failure to create the destination file, become an unchecked
            // UnexpectedStateException, while SVNException propagates as is.
            throw new UnexpectedStateException(e);
        }

        // The read-only attempt comes only after the contents are fully written and the stream is
        // closed.
        if (tryReadOnly) {
            destination.setReadOnly();
        }

        return finalRevision;
    }

    public ExportFileJob(Handler3 location, Long revision, File destination, final boolean expandKeywords, RepositoryPoolFactory poolFactory, ActionSource actionSource, Runnable onComplete) {
        super(poolFactory, actionSource);
        this.location = location;
        this.revision = revision;
        file = destination;
        this.expandKeywords = expandKeywords;
        this.onComplete = onComplete;
    }

    protected void execute(ClientHolder svnClient, DoubleValueListener progressMon, CancelToken cancelable) throws SVNException {
        // The job never marks the file read-only and never collects properties. onComplete runs
        // only if the export returned without throwing.
        exportFile(location, revision, file, expandKeywords, false, svnClient, null);

        if (onComplete != null) {
            onComplete.run();
        }
    }
}
