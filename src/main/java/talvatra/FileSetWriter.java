/*
 * Base for writers that gather files below a root through addFiles and emit them in write.
 * Subclasses use relativePath for entry names and writeContents to copy bytes. The recursive and
 * hidden flags fixed at construction apply to every addFiles call.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

abstract class FileSetWriter {
    private final boolean recursive;
    private final boolean includeHidden;
    private final String basePath;
    private final UniqueList files = new UniqueList();
    private final byte[] buffer = new byte[32 * 1024];

    protected FileSetWriter(File root, boolean recursive, boolean includeHidden) {
        this.recursive = recursive;
        this.includeHidden = includeHidden;
        // The trailing separator keeps a sibling such as /rootX from matching the root /root in
        // relativePath.
        this.basePath = FileUtils.addTrailingSeparator(root.getAbsolutePath());
    }

    public abstract void write(DoubleValueListener progressMonitor, CancelToken cancelToken) throws IOException;

    protected final Collection getFiles() {
        return this.files;
    }

    public final void addFiles(AbstractFileList entry) {
        this.files.addAll(entry.getFiles(this.recursive, this.includeHidden));
    }

    protected final String relativePath(File file) {
        String path = file.getAbsolutePath();
        return !path.startsWith(this.basePath) ? null : path.substring(this.basePath.length());
    }

    /**
     * Uses the writer's single shared buffer, so one writer must not copy two files at once. The
     * input stream is closed even when reading or writing fails.
     */
    protected final void writeContents(File file, OutputStream out) throws IOException {
        InputStream stream = new FileInputStream(file);

        try {
            int read = stream.read(this.buffer);

            for (; read > 0; read = stream.read(this.buffer)) {
                out.write(this.buffer, 0, read);
            }
        } finally {
            stream.close();
        }

    }
}
