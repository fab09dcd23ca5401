package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A property list stored in a file.
 */
final class FilePlistSource implements PlistSource {
    private final File file;

    FilePlistSource(File file) {
        this.file = Guard.requireNonNull(file);
    }

    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    public String toString() {
        return file.getAbsolutePath();
    }
}
