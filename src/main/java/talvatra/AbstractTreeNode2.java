/*
 * Keeps, for each node of a balanced tree, two offsets relative to its parent, computes them only
 * when first read, and caches them. Absolute positions come from adding these offsets up the
 * parent chain. A cache miss in recomputeSpans reads the cached offsets of nodes along a left or
 * right spine, plus the abstract isBalanced values, so one miss can recurse into other nodes.
 * collectVisible uses the absolute left offsets to walk the tree in order while skipping subtrees
 * outside a position range. The byte flag is separate: setExpanded sets it and leftHeight reports
 * it.
 */
package talvatra;

/**
 * A {@link AvlNode}, which lazily computes and caches its offsets relative to its parent.
 */
abstract class AbstractTreeNode2 extends AvlNode
{
	/**
	 * Integer.MIN_VALUE marks the left offset as not yet computed, because real offsets can be
	 * negative.
	 */
	private int cachedLeftSpan = Integer.MIN_VALUE;
	/**
	 * -1 marks the top offset as not yet computed, so a top offset that really equals -1 is
	 * recomputed on every read.
	 */
	private int cachedTopSpan = -1;
	private byte invalidateCache;

	public abstract int isBalanced();

	public abstract Sortable getContent();

	protected AbstractTreeNode2()
	{
	}

	/**
	 * Only this node's two caches are reset; other nodes' caches that were derived from them keep
	 * their values.
	 */
	protected final void invalidateCache()
	{
		cachedLeftSpan = Integer.MIN_VALUE;
		cachedTopSpan = -1;
	}

	protected final String describe()
	{
		return getTopExtent() + "/" + getTopSpan() + "(" + isBalanced() + ")";
	}

	public void setExpanded(boolean expanded)
	{
		invalidateCache = expanded ? (byte) 1 : (byte) 0;
	}

	/**
	 * Adds getLeftSpan for this node and every ancestor; for example, a root offset of 3 and a
	 * child offset of -2 give the child an absolute 1.
	 */
	public final int rightHeight()
	{
		AbstractTreeNode2 parent = (AbstractTreeNode2) getParent();
		if (parent != null)
			return parent.rightHeight() + getLeftSpan();

		return getLeftSpan();
	}

	/**
	 * Same walk as rightHeight, but it sums the top offsets.
	 */
	public final int getTopExtent()
	{
		AbstractTreeNode2 parent = (AbstractTreeNode2) getParent();
		if (parent != null)
			return parent.getTopExtent() + getTopSpan();

		return getTopSpan();
	}

	public final boolean leftHeight()
	{
		return invalidateCache != 0;
	}

	/**
	 * Starts at position 0, so the root's absolute position is its own left offset.
	 */
	public final void collectVisible(TreeNodeVisitor visitor, int fromPosition, int toPosition)
	{
		collectVisibleRecursive(visitor, fromPosition, toPosition, 0);
	}

	private int getLeftSpan()
	{
		if (cachedLeftSpan != Integer.MIN_VALUE)
			return cachedLeftSpan;

		recomputeSpans();
		return cachedLeftSpan;
	}

	private int getTopSpan()
	{
		if (cachedTopSpan != -1)
			return cachedTopSpan;

		recomputeSpans();
		return cachedTopSpan;
	}

	/**
	 * Picks one of three cases: root, left child or right child. Each case fills both caches at
	 * once.
	 */
	private void recomputeSpans()
	{
		AbstractTreeNode2 parent = (AbstractTreeNode2) getParent();
		if (parent == null)
		{
			AbstractTreeNode2 leftMost = (AbstractTreeNode2) getLeft();
			if (leftMost == null)
			{
				cachedLeftSpan = 0;
				cachedTopSpan = 0;
			}
			else
			{
				// The root's offset is the negated sum of the offsets down its left spine; for
				// example, offsets of -2 and then -1 give the root 3.
				int size = -leftMost.getLeftSpan();
				int top = -leftMost.getTopSpan();
				AbstractTreeNode2 parentConverter = (AbstractTreeNode2) leftMost.getLeft();
				while (parentConverter != null)
				{
					size += -parentConverter.getLeftSpan();
					top += -parentConverter.getTopSpan();
					parentConverter = (AbstractTreeNode2) parentConverter.getLeft();
				}
				cachedLeftSpan = size;
				cachedTopSpan = top;
			}
		}
		else if (parent.getLeft() == this)
		{
			// For a left child, outer sums the left offsets down its right spine and the offset
			// becomes -outer - 1; for example, one right-spine node at 2 gives -3.
			int outer = 0;
			int inner = isBalanced();
			AbstractTreeNode2 leftParent = (AbstractTreeNode2) getRight();
			while (leftParent != null)
			{
				AbstractTreeNode2 leftGrandparent = (AbstractTreeNode2) leftParent.getParent();
				outer += leftParent.getLeftSpan();
				// Each step adds that node's top offset plus the difference between its isBalanced
				// and its parent's.
				inner += leftParent.getTopSpan() + (leftParent.isBalanced() - leftGrandparent.isBalanced());
				leftParent = (AbstractTreeNode2) leftParent.getRight();
			}
			cachedLeftSpan = -outer - 1;
			cachedTopSpan = -inner;
		}
		else
		{
			// Reaching this branch requires the node to be the parent's right child; otherwise the
			// guard condition fails.
			Guard.checkCondition(parent.getRight() == this);
			int outer = 0;
			int inner = 0;
			AbstractTreeNode2 rightDescendant = (AbstractTreeNode2) getLeft();
			while (rightDescendant != null)
			{
				outer += rightDescendant.getLeftSpan();
				inner += rightDescendant.getTopSpan();
				rightDescendant = (AbstractTreeNode2) rightDescendant.getLeft();
			}
			// The right child's offset is 1 minus the sum down its left spine; for example, a left
			// descendant at -1 gives 2. The top offset also adds the parent's isBalanced.
			cachedLeftSpan = -outer + 1;
			cachedTopSpan = -inner + parent.isBalanced();
		}
	}

	private final void collectVisibleRecursive(TreeNodeVisitor visitor, int fromPosition, int toPosition, int currentPosition)
	{
		// localOffset is this node's absolute position.
		final int localOffset = currentPosition + getLeftSpan();
		// Recurses left only while the position is above fromPosition and right only while it is
		// below toPosition. The node itself is reported when it lies in the inclusive range, so
		// nodes arrive in left, node, right order.
		if (localOffset > fromPosition && getLeft() != null)
			((AbstractTreeNode2) getLeft()).collectVisibleRecursive(visitor, fromPosition, toPosition, localOffset);
		if (localOffset >= fromPosition && localOffset <= toPosition)
			visitor.accept(this);
		if (localOffset < toPosition && getRight() != null)
			((AbstractTreeNode2) getRight()).collectVisibleRecursive(visitor, fromPosition, toPosition, localOffset);
	}
}
