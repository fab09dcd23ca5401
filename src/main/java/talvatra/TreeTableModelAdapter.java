/*
 * Maps three model types to tree nodes and back for a NodeTree: CountingNode to RevisionNode,
 * ChangeEntry to ChangeEntryNode, and TargetDescriptor to ItemHolder, which is a leaf. getChildren
 * lists a node's child objects. containsItem stores a new value into a node of the matching kind.
 * indexOf2 returns a comparison of a node's value against an object. Other node or object kinds
 * throw UnexpectedStateException, except that indexOf2 also accepts an EditableTextModel parent.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Adapts three node kinds: RevisionNode wraps CountingNode, ChangeEntryNode wraps ChangeEntry, and
 * ItemHolder wraps a TargetDescriptor leaf.
 */
final class TreeTableModelAdapter
        implements NodeTree
{
    public TreeTableModelAdapter()
    {
    }

    public List getChildren(TreeNode parent)
    {
        if (parent instanceof RevisionNode)
        {
            CountingNode locationWrapper = ((RevisionNode) parent).getRevision();
            if (locationWrapper == null)
            {
                return Collections.EMPTY_LIST;
            }

            List children = new ArrayList();
            children.addAll(locationWrapper.getChildren());
            // Child nodes come before items in the returned list.
            children.addAll(locationWrapper.getItems());

            return children;
        }

        if (parent instanceof ChangeEntryNode)
        {
            ChangeEntry location = ((ChangeEntryNode) parent).getValue();

            List sortedChildren = new ArrayList(location.getItems());
            // The items are copied before sorting, so the entry's own collection keeps its order.
            Collections.sort(sortedChildren, new ComparableKeyComparator());

            return new ArrayList(sortedChildren);
        }

        if (parent instanceof ItemHolder)
        {
            return Collections.EMPTY_LIST;
        }

        throw new UnexpectedStateException();
    }

    public TreeNodeBase getNode(Object object)
    {
        if (object instanceof TargetDescriptor)
        {
            return new ItemHolder((TargetDescriptor) object);
        }
        else if (object instanceof ChangeEntry)
        {
            return new ChangeEntryNode((ChangeEntry) object);
        }
        else if (object instanceof CountingNode)
        {
            return new RevisionNode((CountingNode) object);
        }

        throw new UnexpectedStateException();
    }

    /**
     * This either stores the object into the node and returns true, or fails the type guard or
     * throws; it never returns false.
     */
    public boolean containsItem(TreeNode maybeParent, Object object)
    {
        if (maybeParent instanceof RevisionNode)
        {
            Guard.checkCondition(object instanceof CountingNode);
            ((RevisionNode) maybeParent).setRevision((CountingNode) object);
            return true;
        }

        if (maybeParent instanceof ChangeEntryNode)
        {
            Guard.checkCondition(object instanceof ChangeEntry);
            ((ChangeEntryNode) maybeParent).setValue((ChangeEntry) object);
            return true;
        }

        if (maybeParent instanceof ItemHolder)
        {
            Guard.checkCondition(object instanceof TargetDescriptor);
            ((ItemHolder) maybeParent).setValue((TargetDescriptor) object);
            return true;
        }

        throw new UnexpectedStateException();
    }

    /**
     * Both nodes must be TypedNode instances; other nodes fail with a ClassCastException.
     */
    public void insertChild(TreeNode parent, int index, TreeNode child)
    {
        ((TypedNode) parent).insert(index, (TypedNode) child);
    }

    public void addChild(TreeNode parent, TreeNode child)
    {
        ((TypedNode) parent).add((TypedNode) child);
    }

    public int indexOf2(TreeNode parent, Object object)
    {
        if (parent instanceof RevisionNode)
        {
            if (object instanceof CountingNode)
            {
                // Revision nodes compare their label with the object's label, null-safe; objects
                // that are not a CountingNode give -1.
                return CompareUtils.compareNullSafe(
                        (Comparable) ((RevisionNode) parent).getRevision().getLabel(),
                        (Comparable) ((CountingNode) object).getLabel());
            }

            return -1;
        }

        if (parent instanceof ChangeEntryNode)
        {
            if (object instanceof ChangeEntry)
            {
                ChangeEntry wrapper = (ChangeEntry) object;

                // The sign is flipped so that higher revisions sort first. For a node at revision
                // 10 and an entry at revision 12, the plain comparison is negative and the result
                // is positive.
                return (-1) * // Descending
                       CompareUtils.compareLong(((ChangeEntryNode) parent).getValue().getLogEntry().getRevision(), wrapper.getLogEntry().getRevision());
            }

            // For a ChangeEntryNode parent, an ItemHolder object gives -1 and any other object
            // gives 1.
            return (object instanceof ItemHolder) ? -1 : 1;
        }

        if (parent instanceof ItemHolder)
        {
            if (object instanceof TargetDescriptor)
            {
                TargetDescriptor locationWrapper = (TargetDescriptor) object;

                return (-1) * // Descending
                       CompareUtils.compareNullSafe((Comparable) ((ItemHolder) parent).getValue().getPath().getPath(), (Comparable) locationWrapper.getPath().getPath());
            }

            // Any object that is not a TargetDescriptor gives 1.
            return 1;
        }

        if (parent instanceof EditableTextModel)
        {
            return -1;
        }

        throw new UnexpectedStateException();
    }
}
