/*
 * Stateless bridge that implements ItemProvider2 and ObjectListProvider by forwarding each call to
 * a method of the Fetcher it is given. The Object-typed methods cast their argument to Fetcher, so
 * any other type throws ClassCastException. Several methods are aliases that route through another
 * method of this class instead of calling the node directly.
 */
package talvatra;

import java.util.List;
import java.util.Set;

public final class ChildProvider implements ItemProvider2, ObjectListProvider {
    public List getChildren(Fetcher node)
    {
        return node.getChildNodes();
    }

    public List getParents(Fetcher node)
    {
        return node.getUnmodifiableChildren();
    }

    // The forms StatusUpdater calls: getFolders is getChildren, getFiles is getParents.
    public List getFolders(Fetcher node)
    {
        return getChildren(node);
    }

    public List getFiles(Fetcher node)
    {
        return getParents(node);
    }

    public boolean hasEntry(Fetcher node, ChangeItem item)
    {
        return node.containsFile(item);
    }

    public boolean containsNode(Fetcher node, Fetcher other)
    {
        return node.containsChild(other);
    }

    public void addEntry(Fetcher node, ChangeItem item)
    {
        node.addFile(item);
    }

    public void addNode(Fetcher node, Fetcher other)
    {
        node.addChild(other);
    }

    public void removeEntry(Fetcher node, ChangeItem item)
    {
        node.removeFile(item);
    }

    public void removeNode(Fetcher node, Fetcher other)
    {
        node.removeChild(other);
    }

    /**
     * Removes the entries in set from the node's selection.
     */
    public void removeEntries(Fetcher node, Set set)
    {
        node.removeFromSelection(set);
    }

    /**
     * Named add, but it hands the whole set to the node's setSelection; the node decides whether
     * the earlier selection survives.
     */
    public void addEntries(Fetcher node, Set set)
    {
        node.setSelection(set);
    }

    public List getDescendants(Fetcher node)
    {
        return node.getUnmodifiableSelection();
    }

    /**
     * The cast happens before getChildren, so a non-Fetcher argument fails here.
     */
    public List getItems(Object node)
    {
        return getChildren((Fetcher) node);
    }

    public List listFor(Object node)
    {
        return getParents((Fetcher) node);
    }

    public void removeFile(Fetcher node, ChangeItem item)
    {
        // Routes through removeEntry, so both names reach the node by one path; removeFolder does
        // the same through removeNode.
        removeEntry(node, item);
    }

    public void removeFolder(Fetcher node, Fetcher other)
    {
        removeNode(node, other);
    }

    // The form StatusCollector calls: recomputes the derived states below node and adds every node whose state changed to set.
    public void collectNodes(Fetcher node, Set set)
    {
        node.updateStates(set);
    }
}
