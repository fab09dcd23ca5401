/*
 * Writes the collected files into a deflated ZIP archive at destination, naming each entry by its
 * path relative to the root. write drives the loop with progress reporting and cancellation, and
 * addEntry turns one file or directory into an entry. crcOf computes a file's checksum in a
 * separate full read before the contents are copied, so each file is read twice.
 */
package talvatra;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ZipFileWriter extends FileSetWriter {
    private final File destination;

    public ZipFileWriter(File root, File destination, boolean includeSubfolders, boolean includeHiddenFiles) {
        super(root, includeSubfolders, includeHiddenFiles);
        Guard.requireNonNull(destination);
        this.destination = destination;
    }

    /**
     * Cancellation is checked before each file; if validateOrThrow throws, the archive written so
     * far stays at destination. The explicit close lets a failure while finishing the archive
     * reach the caller. The close in finally only covers earlier failures and ignores its own
     * error.
     */
    public void write(DoubleValueListener progressMonitor, CancelToken cancelToken) throws IOException {
        progressMonitor.setDoubleValue(0.0D);
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destination), 128 * 1024));
            out.setMethod(ZipOutputStream.DEFLATED);
            Iterator files = new ProgressIterator(this.getFiles(), progressMonitor);
            while (files.hasNext()) {
                File file = (File) files.next();
                ValidationException.validateOrThrow(cancelToken);
                addEntry(file, out);
            }
            out.close();
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void addEntry(File file, ZipOutputStream out) throws IOException {
        String path = this.relativePath(file);
        // Files outside the root are skipped without an entry.
        if (path == null) {
            return;
        }
        // Directory entries carry no data and are closed at once. A path that is neither a
        // directory nor a regular file, such as one deleted since it was collected, gets no entry.
        if (file.isDirectory()) {
            // ZIP-Format needs / at the end
            String ePath = FileUtils.addTrailingSeparator(path);

            ZipEntry ze = new ZipEntry(ePath);
            out.putNextEntry(ze);
            out.closeEntry();
        }
        else if (file.isFile()) {
            String ePath = FileUtils.removeTrailingSeparator(path);

            ZipEntry ze = new ZipEntry(ePath);

            ze.setTime(file.lastModified());
            ze.setSize(file.length());
            ze.setCrc(crcOf(file));
            out.putNextEntry(ze);

            // closeEntry runs even when copying fails, so no entry is left open when the outer
            // close runs.
            try {
                this.writeContents(file, out);
            }
            finally {
                out.closeEntry();
            }
        }
    }

    private static long crcOf(File file) throws IOException {
        byte[] buffer = new byte[32 * 1024];
        CRC32 crc = new CRC32();
        InputStream stream = new FileInputStream(file);

        try {
            int read = stream.read(buffer);
            for (; read >= 0; read = stream.read(buffer)) {
                crc.update(buffer, 0, read);
            }
            return crc.getValue();
        }
        finally {
            stream.close();
        }
    }
}
