/*
 * Opens a new FileInputStream on a fixed file each time a stream is asked for, and names itself by
 * the file's absolute path.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileStreamSource implements ContentSource {

    private final File file;

    public static ContentSource forFile(File file) {
        // A null file gives a null source instead of reaching the constructor, which rejects null.
        return file != null ? new FileStreamSource(file) : null;
    }

    public FileStreamSource(File file) {
        Guard.requireNonNull(file);
        this.file = file;
    }

    public InputStream openStream() throws FileNotFoundException {
        // Each call opens a new stream, which the caller must close.
        return new FileInputStream(this.file);
    }

    public String toString() {
        return this.file.getAbsolutePath();
    }

}
