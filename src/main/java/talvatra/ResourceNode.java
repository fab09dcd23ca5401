package talvatra;

/**
 * A part of a request tree.
 */
public final class ResourceNode extends RevisionRequest implements NamedValue
{
	/**
	 * The node is attached to the parent here, so callers must not add it again. The private
	 * constructor forces use of this method.
	 */
	public static ResourceNode create(
			TreeNode2 parent,
			FilePath location)
	{
		ResourceNode node = new ResourceNode(parent, location);
		parent.addItem(node);

		return node;
	}

	private ResourceNode(
			TreeNode2 parent,
			ChangeEntry2 data)
	{
		super(parent, data);
	}

	public String getName()
	{
		return getLocation().getName();
	}

	public Handler3 fetchRevision()
	{
		// Delegates to the context rather than resolving anything itself.
		return getContext().fetchRevision();
	}

	// The form RevisionDiffFactory and PropertyChangeHandler call: the entry's URL.
	public Handler3 getUrl()
	{
		return resolveRevision();
	}
}
