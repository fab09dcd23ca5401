package talvatra;

final class NodeResolver2 implements Runnable
{
	private final RepositoryTreeContext context;

	private final RepositoryPath selectedNode;
	private final RepositoryPath rootNode;
	private final RepositoryPath defaultNode;



	public NodeResolver2( RepositoryTreeContext context,RepositoryPath selectedNode,RepositoryPath rootNode )
	{
		this.context = context;
		this.selectedNode = selectedNode;
		this.rootNode = rootNode;
		// The default node is taken from the first selected node at construction time, or is null
		// with no selection.
		defaultNode = findDefaultNode( context );
	}

	public void run()
	{
		// The refresh is deferred to the event dispatch thread.
		EdtCheck.runLaterOnEdt( new RefreshTask5( this ) );
	}



	/**
	 * Returns the tree node for the given path, which must not be missing.
	 */
	private TreeNode2 resolveValue(RepositoryPath path)
	{
		TreeNode2 node;

		node = context.getNode( context.getRoot(), path );

		Guard.requireNonNull( node );

		return node;
	}



	/**
	 * Walks up from the given path to the first one whose node is sorted or
	 * is known as a child of its parent node.
	 */
	private RepositoryPath findBestNode( RepositoryPath node )
	{
		TreeNode2 current;

		while ( node != null )
		{
			current = (TreeNode2)TreeLookup.resolvePath( context.getTreeModel(), node );

			if ( current != null && current.isSorted() )
				return node;

			else if ( node.getParent() != null )
			{
				TreeNode2 parent;
				parent = (TreeNode2)TreeLookup.resolvePath( context.getTreeModel(),node.getParent() );
				if ( parent != null && TreeLookup.findChildNode(parent,node.getName()) != null )
					return node;
			}

			node = node.getParent();
		}

		// Returns null when no ancestor qualifies.
		return node;
	}



	private static RepositoryPath findDefaultNode( RepositoryTreeContext context )
	{
		TreeNode2 node;

		node = (TreeNode2)CollectionUtils.getFirst( context.getSelectedNodes() );

		return node != null ? node.getNodeModel() : null;
	}
}
