package talvatra;

import java.io.File;

/**
 * Interface to a tree of nodes based on a file.
 *
 */
public interface FileNodeProvider {

    /**
     * Returns the underlying File.
     */
    File getFile();

    /**
     * Returns the root node of this tree.
     */
    RepoEntry getRoot();

    /**
     * Returns the requested node's children.
     * @param root the node to return the children for
     * @return an array containing the children nodes
     */
    RepoEntry[] getChildren(RepoEntry root);

    /**
     * Returns the requested directory node's own (this-dir) entry.
     * @param root the directory node to return the entry for
     */
    RepoEntry getDirectoryEntry (RepoEntry root);
}
