/*
 * Keeps subclass nodes in a self-balancing binary search tree ordered by NodeKey comparisons,
 * where each structural call returns the new root of the subtree it was given, so callers must
 * store the returned node. insert and remove recurse down to the target position, then on the way
 * back up mark each visited node's cached height stale and rebalance it with single or double
 * rotations. Heights are cached per node and recomputed lazily from the children. Parent links are
 * kept paired with child links by the private setters, while collectInOrder and appendTreeLines
 * only read the tree.
 */
package talvatra;

import java.util.List;

/**
 * A node in a height-balanced AVL tree.
 */
public abstract class AvlNode {
    
    /**
     * Child and parent links; setLeft and setRight also point the child's parent back at this
     * node.
     */
    private AvlNode               left;
    private AvlNode               right;
    private AvlNode               parent;
    
    /**
     * Cached height where a new leaf is 1 and -1 means stale; getHeight rebuilds it on demand.
     */
    private int                   height = 1;

    public AvlNode getParent () {
        return this.parent;
    }

    public AvlNode getLeft () {
        return this.left;
    }
    
    public AvlNode getRight () {
        return this.right;
    }

    public final int getHeight () {
        // A stale height becomes one more than the taller child, a missing child counting 0; e.g.
        // children of height 2 and 1 give 3. Recursion stops at children whose heights are still
        // cached.
        if (this.height == -1) {
            // Compute the height from the leafs recursively.
            //
            this.height = Math.max (leftHeight (), rightHeight ()) + 1;
        }
        
        return this.height;
    }

    /**
     * Binary search by NodeKey comparison, returning null when no node compares equal. With
     * preferRight null the first equal node met is returned; with true or false the search goes on
     * into the right or left subtree for another equal node and falls back to this one when that
     * subtree yields none.
     */
    public AvlNode search (NodeKey comparable, Boolean preferRight) {
        int cmp = comparable.compareTo (this);
        if (cmp < 0) {
            return this.left != null ? this.left.search (comparable, preferRight) : null;
        }
        if (cmp > 0) {
            return this.right != null ? this.right.search (comparable, preferRight) : null;
        }
        
        if (preferRight == null) {
            return this;
        }
        
        if (preferRight.booleanValue ()) {
            AvlNode child = this.right != null ? this.right.search (comparable, preferRight) : this;
            return child != null ? child : this;
        }
        
        AvlNode child = this.left != null ? this.left.search (comparable, preferRight) : this;
        return child != null ? child : this;
    }
    
    /**
     * Equal keys go left (compare <= 0), so duplicates are allowed and a new node lands in order
     * ahead of existing equal ones. The returned node is the rebalanced subtree root and must
     * replace the caller's reference.
     */
    public final AvlNode insert (AvlNode node, final NodeKey comparable) {
        if (comparable.compareTo (this) <= 0) {
            if (this.left == null) {
                setLeft (this, node);
            }
            else {
                setLeft (this, this.left.insert (node, comparable));
            }
        }
        else {
            if (this.right == null) {
                setRight (this, node);
            }
            else {
                setRight (this, this.right.insert (node, comparable));
            }
        }
        
        // The height must be marked stale before rebalance reads it, since the subtree below has
        // just changed.
        invalidateHeight (this);
        return rebalance ();
    }
    
    /**
     * Removes the first node found that compares equal, records it in removed and returns the new
     * subtree root, which is null when the subtree becomes empty; with no match, removed is left
     * unchanged.
     */
    public final AvlNode remove (final NodeKey comparable, final AvlNodeHolder removed) {
        AvlNode result;
        
        int cmp = comparable.compareTo (this);
        if (cmp < 0) {
            if (this.left != null) {
                setLeft (this, this.left.remove (comparable, removed));
            }
            result = this;
        }
        else if (cmp > 0) {
            if (this.right != null) {
                setRight (this, this.right.remove (comparable, removed));
            }
            result = this;
        }
        else {
            // Found it.
            //
            removed.setValue (this);
            result = removeRoot (this);
        }
        
        if (result == null) {
            return result;
        }
        else {
            invalidateHeight (result);
            // When this node was the one removed, removeRoot has already cleared this.parent, so
            // the replacement gets a null parent here and the enclosing call's setLeft or setRight
            // links it again.
            setParent (result, this.parent);
            return result.rebalance ();
        }
    }
    
    /**
     * Visiting left subtree, node, then right subtree appends the nodes in ascending key order.
     */
    public final void collectInOrder (final List example) {
        // Go left.
        //
        if (this.left != null) {
            this.left.collectInOrder (example);
        }
        
        // Add the current node.
        //
        example.add (this);
        
        // Go right.
        //
        if (this.right != null) {
            this.right.collectInOrder (example);
        }
    }
    
    /**
     * Draws the subtree as text, one StringBuffer per depth in out, each node centred in the
     * column span fromPos to toPos and its children given the two halves of that span.
     */
    public final void appendTreeLines (final List out, final int level, final int fromPos, final int toPos, boolean leftSide) {
        // Create the text line if necessary.
        //
        if (out.size() <= level) {
            out.add (new StringBuffer ());
        }
        
        // Pad the text line up to the centered position.
        //
        StringBuffer buffer = (StringBuffer) out.get (level);
        String str = describe ();
        // Centred start column; e.g. fromPos 0, toPos 40 and a 2-character label give (40 + 0 - 2)
        // / 2 = 19, and the children then get spans 0 to 20 and 20 to 40.
        Formatter2.padRightBuffer (buffer, (toPos + fromPos - str.length ()) / 2, ' ');
        buffer.append (str);

        if (this.left != null) {
            this.left.appendTreeLines (out, level + 1, fromPos, (fromPos + toPos) / 2, false);
        }

        if (this.right != null) {
            this.right.appendTreeLines (out, level + 1, (fromPos + toPos) / 2, toPos, leftSide);
        }
    }
    
    /**
     * Hook run each time this node's cached height is invalidated, that is after its children
     * change.
     */
    protected void onBalanceChanged () {
        // Ignored.
    }

    protected String describe () {
        return toString ();
    }

    // Re-balance the tree.
    //
    private AvlNode rebalance () {
        
        // A node already within one level of balance stays the subtree root.
        if (isBalanced ()) {
            return this;
        }

        AvlNode result;
        // Left-heavy with a left child that is not right-heavy takes one right rotation, otherwise
        // a left-right double rotation; the right-heavy side mirrors this. E.g. left 3, right 1: a
        // left child with heights 2 and 1 gets rotateRight, one with 1 and 2 gets rotateLeftRight.
        if (leftHeight () > rightHeight ()) {
            if (this.left.leftHeight () >= this.left.rightHeight ()) {
                result = rotateRight (this);
            }
            else {
                result = rotateLeftRight (this);
            }
        }
        else {
            if (this.right.rightHeight () >= this.right.leftHeight ()) {
                result = rotateLeft (this);
            }
            else {
                result = rotateRightLeft (this);
            }
        }

        // Both the old root and the new one must end balanced, otherwise Guard fails.
        Guard.checkCondition (isBalanced ());
        Guard.checkCondition (result.isBalanced ());
        return result;
    }
    
    private boolean isBalanced () {
        // Child heights, each at least 0, must differ by at most one.
        return Math.abs (leftHeight () - Math.abs (rightHeight ())) <= 1;
    }
    
    private int leftHeight () {
        return this.left != null ? this.left.getHeight () : 0;
    }
    
    private int rightHeight () {
        return this.right != null ? this.right.getHeight () : 0;
    }
    
    /**
     * Only this node is marked stale; ancestors are marked as the insert or remove recursion
     * unwinds through them.
     */
    private static void invalidateHeight (AvlNode this_) {
        if (this_ != null) {
            this_.height = -1;
            this_.onBalanceChanged ();
        }
    }

    /**
     * Lifts the left child L above node N: N becomes L's right child and L's former right subtree
     * becomes N's left child, which keeps key order. L takes N's parent link, and the caller
     * relinks its own child pointer to the returned node.
     */
    private static AvlNode rotateRight (AvlNode node) {
        Guard.requireNonNull (node);
        Guard.requireNonNull (node.left);
        
        AvlNode parent = node.left;
        AvlNode switchedUp = node.left.right;
        
        // Rotate.
        setParent (parent, node.parent);
        setRight (parent, node);
        setLeft (node, switchedUp);
        
        return parent;
    }
    
    /**
     * Mirror of rotateRight, lifting the right child.
     */
    private static AvlNode rotateLeft (AvlNode node) {
        Guard.requireNonNull (node);
        Guard.requireNonNull (node.right);

        AvlNode parent = node.right;
        AvlNode switchedUp = node.right.left;

        // Rotate.
        setParent (parent, node.parent);
        setLeft (parent, node);
        setRight (node, switchedUp);
        
        return parent;
    }
    
    /**
     * Rotating the left child left first turns the left-right shape into a left-left one that a
     * single right rotation then fixes.
     */
    private static AvlNode rotateLeftRight (AvlNode node) {
        Guard.requireNonNull (node);
        Guard.requireNonNull (node.left);
        
        setLeft (node, rotateLeft (node.left));
        return rotateRight (node);
    }

    private static AvlNode rotateRightLeft (AvlNode node) {
        Guard.requireNonNull (node);
        Guard.requireNonNull (node.right);
        
        setRight (node, rotateRight (node.right));
        return rotateLeft (node);
    }

    // Remove the root node.
    //
    private static AvlNode removeRoot (AvlNode node) {
        // The finally block detaches the removed node so it keeps no links into the tree,
        // whichever branch returns.
        try {
            if (node.left == null  ||  node.right == null) {
                // Trivial.
                //
                return node.left == null ? node.right : node.left;
            }
            
            // A left child without a right subtree is the in-order predecessor, so it moves up and
            // adopts the right subtree.
            if (node.left.right == null) {
                setRight (node.left, node.right);
                return node.left;
            }
            
            // Find the rightmost node in the left sub-tree.
            //
            AvlNode rightMost = findRightmost (node.left);
            // findRightmost must run before removeRightmost detaches that node; the predecessor
            // then takes the rest of the left subtree and the original right subtree and is
            // rebalanced as the new root.
            setLeft (rightMost, removeRightmost (node.left));
            setRight (rightMost, node.right);
            return rightMost.rebalance ();
        }
        finally {
            node.left = null;
            node.right = null;
            node.parent = null;
        }
    }
    
    private static AvlNode findRightmost (AvlNode node) {
        if (node.right == null) {
            return node;
        }
        return findRightmost (node.right);
    }
    
    /**
     * Replaces the rightmost node with its own left subtree and rebalances each node on the way
     * back up; requires a right child.
     */
    private static AvlNode removeRightmost (AvlNode node) {
        Guard.requireNonNull (node.right);
        if (node.right.right == null) {
            setRight (node, node.right.left);
        }
        else {
            setRight (node, removeRightmost (node.right));
        }
        
        return node.rebalance ();
    }
    
    /**
     * Also sets the child's parent and marks both heights stale.
     */
    private static void setLeft (AvlNode this_, AvlNode node) {
        this_.left = node;
        invalidateHeight (this_);
        if (node != null) {
            node.parent = this_;
            invalidateHeight (node);
        }
    }
    
    private static void setRight (AvlNode this_, AvlNode node) {
        this_.right = node;
        invalidateHeight (this_);
        if (node != null) {
            node.parent = this_;
            invalidateHeight (node);
        }
    }
    
    private static void setParent (AvlNode this_, AvlNode node) {
        this_.parent = node;
    }
}
