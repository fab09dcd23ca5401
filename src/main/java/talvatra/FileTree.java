/*
 * Tree model of the local file system's directories, loaded lazily. listChildren lists a
 * directory, or the file-system roots for null. listFiles drops non-directories, and hidden files
 * unless showHiddenFiles is set, then sorts by name. refresh marks empty nodes as unloaded,
 * reloads through TreeModelUpdater and restores the previous selection. updateDepth counts
 * programmatic expansions in progress; while it is nonzero, loadNodeIfIdle and scrollToNode do
 * nothing, so expanding a path in code triggers no reload or scrolling.
 */
package talvatra;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.tree.TreePath;

public final class FileTree extends RootedTreeModel implements Refreshable {

    private boolean showHiddenFiles;

    /**
     * Count of nested programmatic tree updates, where zero means idle. It is transient, so it is
     * not serialized with the model.
     */
    private transient int updateDepth;

    public static FileTree create() {
        FileNode2 rootNode = FileNode2.forRoot();
        return new FileTree(rootNode);
    }

    private FileTree(FileNode2 rootNode) {
        super(rootNode);
        // The root is filled at once with the entries listed for a null directory.
        rootNode.loadChildren(listChildren(null));
    }

    public boolean isLeaf(Object node) {
        // Unloaded nodes never count as leaves, so the tree shows an expand handle until their
        // children are listed.
        return ((FileNode2) node).isLoaded() && super.isLeaf(node);
    }

    protected void setRootListener(AutoscrollTree rootListener) {
        super.setRootListener(rootListener);
        rootListener.addTreeWillExpandListener(new ExpandGuardListener(this));
        rootListener.addTreeExpansionListener(new ExpansionListener(this));
    }

    public boolean getShowHiddenFiles() {
        return showHiddenFiles;
    }

    public void setShowHiddenFiles(boolean showHiddenFiles) {
        if (this.showHiddenFiles == showHiddenFiles) {
            return;
        }

        this.showHiddenFiles = showHiddenFiles;
        refresh();
    }

    // isLoaded/setLoaded are getShowHiddenFiles/setShowHiddenFiles.
    public boolean isLoaded() {
        return getShowHiddenFiles();
    }

    public void setLoaded(boolean loaded) {
        setShowHiddenFiles(loaded);
    }

    public void selectFile(File file) {
        expandAndSelect(file, true);
    }

    public void refresh() {
        FileNode2 node = (FileNode2) TreeSelections.getSingleSelected(getRootListener());
        // The selection and its expansion state are captured before the reload, so they can be
        // restored afterwards.
        boolean expanded = node != null && getRootListener().isExpanded(node.getPath());

        for (Iterator iterator = new TreeIterator((FileNode2) getRootNode()); iterator.hasNext();) {
            FileNode2 current = (FileNode2) iterator.next();

            // Nodes with no children are marked unloaded so the refresh lists them again. Nodes
            // that already have children keep their loaded state.
            if (current.getChildCount() == 0) {
                current.setLoaded(false);
            }
        }

        TreeModelUpdater.createNode(this, new ChildLoader(this)).refresh(getRootNode(), true, null);

        if (node != null) {
            expandAndSelect(node.getFile(), expanded);
        }
    }

    /**
     * With selectOnly true the node's own path is expanded; with false only its parent is. Either
     * way the node is selected and scrolled into view. A null or non-directory file falls back to
     * the user.dir directory.
     */
    private void expandAndSelect(File file, boolean selectOnly) {
        String fqPath;
        if (file != null && file.isDirectory()) {
            fqPath = file.getAbsolutePath();
        } else {
            fqPath = System.getProperty("user.dir");
        }

        FileNode2 node = findNode(fqPath.replace(File.separatorChar, '/'));

        // setUpdating(false) raises updateDepth and setUpdating(true) lowers it, so the tree
        // counts as busy while the path expands. The finally keeps the count balanced even if
        // expansion throws.
        setUpdating(false);
        try {
            TreePath path = node.getPath();
            AutoscrollTree rootListener = getRootListener();
            rootListener.expandPath(selectOnly ? path : path.getParentPath());
            rootListener.setSelectionPath(path);
            rootListener.scrollPathToVisible(path);
        } finally {
            setUpdating(true);
        }

        scrollToNode(node);
    }

    private void loadNode(FileNode2 node) {
        node.loadChildren(listChildren(node.getFile()));
        fireTreeStructureChanged(node.getPath());
    }

    private void scrollToNode(FileNode2 node) {
        // The scroll rectangle starts at the node and grows to cover each visible child, so as
        // much of the directory's contents as fits is brought into view.
        if (!isIdle()) {
            return;
        }

        AutoscrollTree rootListener = getRootListener();
        Rectangle bounds = rootListener.getPathBounds(node.getPath());
        if (bounds == null) {
            return;
        }

        List children = node.getChildList();
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            FileNode2 current = (FileNode2) iterator.next();
            Rectangle currentBounds = rootListener.getPathBounds(current.getPath());

            if (currentBounds == null) {
                continue;
            }

            bounds.add(currentBounds);
        }

        rootListener.scrollRectToVisible(bounds);
    }

    private void loadNodeIfIdle(FileNode2 node) {
        if (!isIdle()) {
            return;
        }
        loadNode(node);
    }

    /**
     * Walks the slash-separated path from the root, loading each node before searching its
     * children. It stops at the first part with no match and returns the deepest match, so for
     * /home/user/missing it returns the node for user.
     */
    private FileNode2 findNode(String fqPath) {
        FileNode2 node = (FileNode2) getRootNode();
        loadNode(node);

        for (StringTokenizer st = new StringTokenizer(fqPath, "/"); st.hasMoreTokens();) {
            FileNode2 child = findChild(node, st.nextToken());
            if (child == null) {
                break;
            }

            node = child;
            loadNode(node);
        }

        return node;
    }

    private boolean isIdle() {
        return updateDepth == 0;
    }

    /**
     * The guard fails if the count would be lowered below zero, that is, more true calls than
     * false ones.
     */
    private void setUpdating(boolean cont) {
        if (cont) {
            Guard.checkCondition(updateDepth > 0, "method too often called with false");
            --updateDepth;
        } else {
            ++updateDepth;
        }
    }

    private List listChildren(File file) {
        List files = listFiles(file);

        List nodes = new ArrayList(files.size());
        for (Iterator iterator = files.iterator(); iterator.hasNext();) {
            File currentFile = (File) iterator.next();
            nodes.add(FileNode2.forFile(currentFile));
        }

        return nodes;
    }

    private List listFiles(File file) {
        Collection files;
        if (file != null) {
            files = FileUtils.listFiles(file);
        } else {
            files = getRootFiles();
        }

        List sortedFiles = new ArrayList(files);
        // On Windows the root level keeps every entry, so drive roots are not filtered. Everywhere
        // else, non-directories are removed, and hidden files are removed while showHiddenFiles is
        // false.
        if (file != null || !Platform.isWindows()) {
            Iterator iterator = sortedFiles.iterator();
            while (iterator.hasNext()) {
                File currentFile = (File) iterator.next();
                if (!currentFile.isDirectory() || !isVisibleFile(currentFile)) {
                    iterator.remove();
                }
            }
        }

        Collections.sort(sortedFiles, new FileNameComparator(this));
        return sortedFiles;
    }

    private boolean isVisibleFile(File file) {
        return showHiddenFiles || !FileUtils.isHiddenFile(file);
    }

    private static FileNode2 findChild(FileNode2 parent, String name) {
        List children = parent.getChildList();
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            FileNode2 child = (FileNode2) iterator.next();
            if (NameNormalizer.areEqual(child.getName(), name)) {
                return child;
            }
        }

        return null;
    }

    /**
     * A single root, as on Unix-like systems, is replaced by its children. Several roots, such as
     * drive letters, are returned as they are.
     */
    private static Collection getRootFiles() {
        File[] files = File.listRoots();

        if (files.length == 1) {
            return FileUtils.listFiles(files[0]);
        } else {
            return Arrays.asList(files);
        }
    }

    /**
     * Package-level static bridges to private methods, for other classes in the package.
     */
    static void loadNodeIfIdle(FileTree tree, FileNode2 node) {
        tree.loadNodeIfIdle(node);
    }

    static void scrollToNode(FileTree tree, FileNode2 node) {
        tree.scrollToNode(node);
    }

    static List listFiles(FileTree tree, File file) {
        return tree.listFiles(file);
    }
}
