/*
 * Tree node for one file-system entry, whose name, display name and two flags are fixed at
 * creation by the forFile and forRoot factories. Children are filled in bulk by loadChildren,
 * which also marks the node loaded, or edited one at a time through the typed insert and remove
 * helpers.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FileNode2 extends TreeNodeBase {
    private final File file;
    private final String displayName;
    private final String name;
    private final boolean isLink;
    private final boolean isRoot;

    private boolean loaded;

    public static FileNode2 forFile(File file) {
        String displayName;
        String name;
        boolean isLink;
        boolean isRoot;

        // File-system roots have an empty name, so the absolute path is shown instead, the name
        // drops its trailing separator, and both flags stay false.
        if (file.getName().length() > 0) {
            displayName = file.getName();
            name = displayName;
            isLink = FileUtils.isSymlink(file);
            isRoot = FileUtils.isHiddenFile(file);
        } else {
            displayName = file.getAbsolutePath();
            name = FileUtils.removeTrailingSeparator(displayName);
            isLink = false;
            isRoot = false;
        }

        return new FileNode2(file, displayName, name, isLink, isRoot);
    }

    public static FileNode2 forRoot() {
        // The computer node gets the file "/" only on platforms whose separator is '/'; elsewhere
        // it has no file, and its name is always null.
        return new FileNode2((File.separatorChar == '/' ? new File("/") : null), Messages.getComputer(), null, false, false);
    }

    private FileNode2(File file, String displayName, String name, boolean isLink, boolean isRoot) {
        this.file = file;
        this.displayName = displayName;
        this.name = name;
        this.isLink = isLink;
        this.isRoot = isRoot;
    }

    public String toString() {
        return "uiName = " + displayName + ", directory = " + file + (isLink ? ", link" : "");
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isLinkNode() {
        return isLink;
    }

    public boolean isRootNode() {
        return isRoot;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void loadChildren(List children) {
        removeAllChildren();

        for (Iterator it = children.iterator(); it.hasNext();) {
            // Each child must be a FileNode2; any other element fails the cast after the old
            // children have already been removed.
            FileNode2 node = (FileNode2) it.next();
            appendChild(node);
        }
        loaded = true;
    }

    public void insertChild(int index, FileNode2 child) {
        insertChild(index, (TreeNodeBase) child);
    }

    public void removeChild(FileNode2 child) {
        removeChild((TreeNodeBase) child);
    }
}
