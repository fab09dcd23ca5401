/*
 * Tree of project directories built from a shared directory model. The root node has no directory,
 * and every other node wraps one directory Fetcher. refresh reads the model from the directory's
 * lock, rebuilds this node's file list and child nodes from it recursively, and sets the model
 * back afterwards. Child nodes are reused while their directory is still listed, and findChild
 * walks a relative path down the tree by matching each segment against child labels.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProjectNode implements TreeItem
{
    public static ProjectNode createRoot()
    {
        return new ProjectNode(null);
    }

    static ProjectNode forDirectory(Fetcher pf)
    {
        Guard.requireNonNull(pf);
        return new ProjectNode(pf);
    }

    public static TreeItem findChild(TreeItem pi, RepositoryPath path)
    {
        Guard.requireNonNull(pi);
        Guard.requireNonNull(path);
        // A root path resolves to pi itself.
        if (path.isRoot()) {
            return pi;
        }

        RepositoryPath name = path.getFirstSegment();
        List projectItems = pi.getItems();

        for (Iterator iter = projectItems.iterator(); iter.hasNext();) {
            TreeItem item = (TreeItem) iter.next();
            // Example: for path a/b, the child labelled a is found and the search continues from
            // it with b. If no label matches, null is returned.
            if (CompareUtils.equalsNullSafe((Object) item.getLabel(), (Object) name.getName())) {
                // Recurse
                return findChild(item, path.relativeTo(name));
            }
        }

        return null;
    }

    /*------------------------------------------------------------------------
    ** Attributes
    */

    private final List children = new ArrayList();
    private final Fetcher directory;
    private final List externals = new ArrayList();

    /*------------------------------------------------------------------------
    ** Construction
    */

    private ProjectNode(Fetcher directory)
    {
        this.directory = directory;
    }

    /*------------------------------------------------------------------------
    ** TreeItem
    */

    // As in the other tree entries, getChildren() lists the files and getItems() the child nodes.
    public List getChildren()
    {
        // The mutable list is returned, and refresh clears and refills it.
        return externals;
    }

    public RepositoryPath getRoot()
    {
        // The root node has no directory, so its root path and its label are null.
        return directory != null ? directory.getSource2() : null;
    }

    public List getItems()
    {
        return Collections.unmodifiableList(children);
    }

    public String getLabel()
    {
        return directory != null ? directory.getDisplayName() : null;
    }

    public String toString()
    {
        return "projectDirectory: " + (directory != null ? directory.getDisplayName() : null);
    }

    /*------------------------------------------------------------------------
    ** Public
    */

    public Fetcher getDirectory()
    {
        return directory;
    }

    public boolean isRoot()
    {
        return directory == null;
    }

    void refresh()
    {
        // refresh needs a node made by forDirectory; on the root node the directory is null.
        SynchronizedModel modelLock = directory.getLocation2();

        ChildProvider oldModelCopy = modelLock.getModel();

        try {
            rebuildChildren(oldModelCopy);
        } finally {
            modelLock.setModel(oldModelCopy);
        }
    }

    /*------------------------------------------------------------------------
    ** Helper
    */

    private void rebuildChildren(ChildProvider modelCopy)
    {
        externals.clear();
        externals.addAll(modelCopy.getFiles(directory));

        // Old children are indexed by directory so that a directory still listed keeps its node
        // object.
        Map oldChildren = MapFactory.create();

        for (Iterator iter = children.iterator(); iter.hasNext();) {
            ProjectNode child = (ProjectNode) iter.next();
            Guard.requireNonNull(child.directory);
            oldChildren.put(child.directory, child);
        }

        children.clear();

        List newI = modelCopy.getChildren(directory);
        for (Iterator iter = newI.iterator(); iter.hasNext();) {
            Fetcher node = (Fetcher) iter.next();
            // Removing from the map hands each old node out once. If the model lists a directory
            // twice, the second entry gets a new node.
            ProjectNode child = (ProjectNode) oldChildren.remove(node);
            if (child == null) {
                child = ProjectNode.forDirectory(node);
            }

            children.add(child);
        }

        // Children are rebuilt only after the list is complete, all from the same model copy.
        for (Iterator iter = children.iterator(); iter.hasNext();) {
            ProjectNode child = (ProjectNode) iter.next();
            child.rebuildChildren(modelCopy);
        }
    }

    // The forms the change-set tree calls: create(model) is forDirectory(model), and
    // getSynchronizedModel() is the directory of a root node made that way.
    public static ProjectNode create(SynchronizedModel model)
    {
        return forDirectory(model);
    }

    public SynchronizedModel getSynchronizedModel()
    {
        // On the root node this returns null, since its directory is null.
        return (SynchronizedModel) getDirectory();
    }
}
