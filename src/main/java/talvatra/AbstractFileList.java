package talvatra;

import java.util.List;

/**
 * Source of the files an export writes.
 */
abstract class AbstractFileList {
    /**
     * @param includeIgnored whether ignored files are included
     * @param includeIgnoredDirectories whether files in ignored directories are included
     */
    public abstract List getFiles(boolean includeIgnored, boolean includeIgnoredDirectories);
}
