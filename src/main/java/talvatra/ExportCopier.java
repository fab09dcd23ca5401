/*
 * Copies the files of a file set into a destination folder, can wipe that folder first, and asks
 * the user what to do with each file that already exists there. write drives the loop and checks
 * for cancellation before every file, and copyEntry copies one entry, returning false to end the
 * whole export. A choice to overwrite or skip all later conflicts is kept in overwriteAll for the
 * life of the instance, including later write calls.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

final class ExportCopier extends FileSetWriter {
    private final File destination;
    private final boolean cleanTarget;
    private final ActionSource conflictHandler;
    private Boolean overwriteAll;

    public ExportCopier(
        File root,
        File destination,
        boolean cleanTarget,
        boolean recursive,
        boolean fileFirst,
        ActionSource conflictHandler
    ) {
        super(root, recursive, fileFirst);
        this.destination = Guard.requireNonNull(destination);
        this.conflictHandler = Guard.requireNonNull(conflictHandler);
        this.cleanTarget = cleanTarget;
    }

    public void write(DoubleValueListener progress, CancelToken cancelToken) throws IOException {
        progress.setDoubleValue(0.0);
        // The wipe takes the first tenth of the progress bar; everything after it is rescaled into
        // 0.1 to 1.0 of the caller's range.
        if (cleanTarget) {
            if (destination.exists() && !FileUtils.deleteRecursively(destination)) {
                throw new IOException(ExportMessages.wipeFailedMessage(destination));
            }
            progress = SubProgressReporter.subProgress(progress, 0.1, 1.0);
            progress.setDoubleValue(0.0);
        }

        Iterator iterator = new ProgressIterator(getFiles(), progress);
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            // Cancellation is checked before each file, so a cancel leaves earlier files copied
            // and later ones untouched.
            ValidationException.validateOrThrow(cancelToken);

            if (!copyEntry(file)) {
                return;
            }
        }
    }

    private boolean copyEntry(File file) throws IOException {
        String relativePath = relativePath(file);
        // Entries with no relative path are skipped without stopping the export.
        if (relativePath == null) {
            return true;
        }
        int choice;
        File target = new File(destination, relativePath);
        if (file.isDirectory()) {
            target.mkdirs();
            return true;
        } else if (file.isFile()) {
            if (target.exists()) {
                if (overwriteAll != null) {
                    if (overwriteAll.booleanValue()) {
                        // overwrite
                    } else {
                        return true;
                    }
                } else {
                    DialogPanel panel = (DialogPanel) EdtCheck.callOnEdt(new FileTaskProvider(this, target));
                    choice = conflictHandler.show(panel);
                    // Choice 4 skips this file, 8 overwrites it, 20 skips it and every later
                    // existing target, 24 overwrites it and every later one; any other value
                    // returns false and ends write.
                    switch (choice) {
                        case 4:
                            return true;
                        case 8:
                            break;
                        case 20:
                            overwriteAll = Boolean.FALSE;
                            return true;
                        case 24:
                            overwriteAll = Boolean.TRUE;
                            break;
                        default:
                            return false;
                    }
                }
            }
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            // The stream is closed even if writing fails; the timestamp is copied only after
            // close, so the write itself does not replace it.
            try {
                writeContents(file, out);
            } finally {
                out.close();
            }
            target.setLastModified(file.lastModified());
        }
        return true;
    }
}
