package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Child source of the directory tree: a listed node's children are the directories its file
 * holds now; a node not listed yet has none, so a refresh does not walk the whole file system.
 */
final class ChildLoader implements NodeTree {
    final FileTree owner;

    ChildLoader(FileTree owner) {
        this.owner = owner;
    }

    public List getChildren(TreeNode parent) {
        FileNode2 node = (FileNode2) parent;
        return node.isLoaded() ? FileTree.listFiles(owner, node.getFile()) : Collections.EMPTY_LIST;
    }

    public TreeNode getNode(Object item) {
        return FileNode2.forFile((File) item);
    }

    /**
     * A node stands for its file for good, so nothing changes in it.
     */
    public boolean containsItem(TreeNode node, Object item) {
        return false;
    }

    public void insertChild(TreeNode parent, int index, TreeNode child) {
        ((FileNode2) parent).insertChild(index, (FileNode2) child);
    }

    /**
     * Called for a node whose directory is gone: the node is taken out.
     */
    public void addChild(TreeNode parent, TreeNode child) {
        ((FileNode2) parent).removeChild((FileNode2) child);
    }

    public int indexOf2(TreeNode node, Object item) {
        return new FileNameComparator(owner).compare(((FileNode2) node).getFile(), item);
    }
}
