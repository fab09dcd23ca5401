/*
 * Writes a local patch file by diffing each listed path's BASE revision against its WORKING copy.
 * All diffs are appended to one output stream. Progress goes through a ProgressIterator, and a
 * final count goes to the session.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.DefaultSVNDiffGenerator;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;

final class PatchCreator implements CommandHandler {
    private final File outputFile;
    private final SVNDiffOptions diffOptions;
    private final List files;

    /**
     * Wires the session's event handler for the monitor into a new diff client and gives it a
     * default generator with the options.
     */
    public static SVNDiffClient createDiffClient(ClientHolder access, ChangeObserver session, DoubleValueListener monitor, SVNDiffOptions options) {
        SVNDiffClient client = access.createDiffClient(session.createEventHandler(monitor, true));
        DefaultSVNDiffGenerator generator = new DefaultSVNDiffGenerator();
        generator.setDiffOptions(options);
        client.setDiffGenerator(generator);
        return client;
    }

    public PatchCreator(List files, File outputFile, SVNDiffOptions diffOptions) {
        this.files = files;
        this.outputFile = outputFile;
        this.diffOptions = diffOptions;
    }

    public void execute(Context context, ClientHolder access, ChangeObserver session, Callbacks options, DoubleValueListener monitor, CancelToken listener) throws SVNException {
        try {
            // Opening the stream truncates any existing file.
            FileOutputStream stream = new FileOutputStream(this.outputFile);
            try {
                SVNDiffClient diffClient = createDiffClient(access, session, monitor, this.diffOptions);
                ProgressIterator iterator = new ProgressIterator(this.files, monitor, "Creating patch for {0}");
                while (iterator.hasNext()) {
                    FilePath path = (FilePath) iterator.nextItem();
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("Local patch for ").append(path).append(" to ").append(this.outputFile);
                    logger.debug(stringBuffer.toString());
                    File file = context.getFile(path);
                    // A fresh generator per file sets the base path to the context's absolute
                    // file. Headers are written relative to it, replacing the generator set in
                    // createDiffClient.
                    DefaultSVNDiffGenerator generator = new DefaultSVNDiffGenerator();
                    generator.setBasePath(context.getAbsoluteFile());
                    generator.setDiffOptions(this.diffOptions);
                    diffClient.setDiffGenerator(generator);
                    // The two false flags turn off recursion and ancestry, so each path is diffed
                    // on its own.
                    diffClient.doDiff(file, SVNRevision.BASE, file, SVNRevision.WORKING, false, false, stream);
                }
                StringBuffer stringBuffer = new StringBuffer();
                // Reached only if every path succeeded; the count is the input list's size.
                stringBuffer.append("Finished for ").append(this.files.size()).append(" files.");
                session.onMessage(stringBuffer.toString());
            } finally {
                // The stream is closed even when a diff throws an SVNException, which still
                // propagates.
                stream.close();
            }
        } catch (IOException e) {
            // Only I/O failures are wrapped; SVN failures pass through unchanged.
            throw new UnexpectedStateException(e);
        }
    }
}
