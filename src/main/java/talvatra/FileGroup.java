/*
 * Immutable grouping of a source file, a raw collection of entries and a target file. The
 * collection is stored as given, not copied, so later changes to it show through getEntries.
 */
package talvatra;

import java.io.File;
import java.util.Collection;

class FileGroup {
    private final File source;
    private final Collection entries;
    private final File target;

    FileGroup(File source, Collection entries, File target) {
        this.source = source;
        this.entries = entries;
        this.target = target;
    }

    public File getSource() {
        return source;
    }

    public Collection getEntries() {
        return entries;
    }

    public File getTarget() {
        return target;
    }
}
