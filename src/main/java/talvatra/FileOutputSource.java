/*
 * Output stream provider bound to one file, resolved from a copy context and a path. Each
 * openStream call opens a new FileOutputStream, which overwrites an existing file and throws
 * FileNotFoundException if the file cannot be opened.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class FileOutputSource implements OutputStreamProvider {
    private final File file;

    public static OutputStreamProvider create(final Context copyContext, final FilePath path) {
        final File file = copyContext.getFile(path);
        return new FileOutputSource(file);
    }

    private FileOutputSource(final File file) {
        this.file = file;
    }

    @Override
    public OutputStream openStream() throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}
