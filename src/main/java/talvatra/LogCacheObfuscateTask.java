/*
 * Background task that exports a repository's log cache and packs the export into a zip file.
 * execute finds the cache entry for the source and has the cache write its export into a temporary
 * directory. It then zips every file of that directory into target and tells the user where the
 * file is. An IOException at any of these steps is reported through the task's error handler
 * rather than thrown.
 */
package talvatra;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.tmatesoft.svn.core.SVNException;

final class LogCacheObfuscateTask extends SessionTask2 {

    private final File target;
    private final File tempFile;
    private final LogCache logCache;
    /**
     * Repository the cache entry is looked up for; it is passed as both of findEntry's first two
     * arguments.
     */
    private final Handler3 source;

    public LogCacheObfuscateTask(Handler3 source, File target, File tempFile,
                                 RepositoryPoolFactory poolSource, LogCache logCache, ActionSource ui) {
        super(poolSource, ui);

        this.source = source;
        this.target = target;
        this.tempFile = tempFile;
        this.logCache = logCache;
    }

    protected void execute(ClientHolder clientHolder, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
        try {
            final LogCache3 access = this.logCache.findEntry(this.source, this.source, clientHolder, getErrorHandler(),
                    true, true, false);
            final CacheValidator cache = access.getCache();

            final CancellableProgressListener listener = new CancellableProgressListener(progress, cancelToken, "Obfuscating Log Cache, processing revision");
            progress.report(Messages.withEllipsis("Obfuscating Log Cache"));

            // The export goes to its own temporary directory, and that directory's whole file list
            // is zipped afterwards.
            final File outputDir = FileUtils.createTempDirIn(TempDirectory.getTempDirectory(), "talvatra", "logcache");
            cache.getCache().exportCache(outputDir, this.tempFile, listener);

            // Runs only after exportCache has returned, so the export has been written before it
            // is packed.
            zipFiles(this.target, outputDir, cancelToken);

            MessageDialogs.showInfo("Log Cache obfuscated",
                    "The Log Cache has been successfully obfuscated to " + this.target + ".",
                    "Please send this file now to support@vendor.example, including the description of your problem " +
                            "and the obfuscated paths necessary to reproduce your problem.",
                    getErrorHandler());
        } catch (IOException e) {
            ErrorReporter2.report(e, getErrorHandler(), LOG);
        }
    }

    /**
     * Writes each file listed in outputDir as one deflated entry named by its bare file name,
     * through a 131072-byte buffer. Cancellation is checked before each file.
     */
    private static void zipFiles(File target, File outputDir, CancelToken cancelToken) throws IOException {

        // Perform compression, cleaning up file handles
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target), 131072));
            out.setMethod(ZipOutputStream.DEFLATED);
            for (File currentFile : (List<File>) FileUtils.listFiles(outputDir)) {
                ValidationException.validateOrThrow(cancelToken);

                out.putNextEntry(new ZipEntry(currentFile.getName()));
                // Each input stream is closed in its own finally, so a copy error does not leave
                // the file open.
                final InputStream in = new FileInputStream(currentFile);
                try {
                    FileUtils.copyStream(in, out);
                } finally {
                    in.close();
                }
            }
            // Closing inside the try lets a failure while finishing the zip reach the caller on
            // the success path. The second close in the finally then does nothing, since a closed
            // ZipOutputStream ignores further closes.
            out.close();
        } finally {
            if (out != null) {
                try {
                    // Close errors are ignored here, so a failure while closing never replaces an
                    // exception thrown from the loop.
                    out.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }
    }
}
