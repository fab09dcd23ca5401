/*
 * Process-wide registry of library search locations, held by one eagerly created instance and
 * seeded with the location this class was loaded from; addPath appends more.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LibraryPathRegistry {
    private static final Logger2 log = LoggerFactory2.getLogger("q.libraryLoader");
    private static final LibraryPathRegistry instance = new LibraryPathRegistry();

    public static LibraryPathRegistry getInstance() {
        return instance;
    }

    private final List paths;

    private LibraryPathRegistry() {
        this.paths = new ArrayList();
        addDefaultPath();
    }

    public void addPath(File file) {
        Guard.requireNonNull(file);
        // Paths are kept in call order and duplicates are not removed.
        this.paths.add(file);
    }

    private void addDefaultPath() {
        // A jar file adds its parent directory, a location that is not a file is added itself, and
        // a null location adds nothing.
        File jarFile = ClassResources.getJarFile(getClass());
        if (jarFile == null) {
            return;
        }
        if (jarFile.isFile()) {
            addPath(jarFile.getParentFile());
        } else {
            addPath(jarFile);
        }
    }
}
