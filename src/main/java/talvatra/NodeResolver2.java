package talvatra;

final class NodeResolver2 implements Runnable
{
	private final BrowserPanel context;

	private final RepositoryPath selectedNode;
	private final RepositoryPath rootNode;
	private final RepositoryPath defaultNode;



	public NodeResolver2( BrowserPanel context,RepositoryPath selectedNode,RepositoryPath rootNode )
	{
		this.context = context;
		this.selectedNode = selectedNode;
		this.rootNode = rootNode;
		// The default node is taken from the selected tree node at construction time, or is null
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

		node = context.findNode( context.getRootNode(), path );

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
			current = (TreeNode2)TreeLookup.resolvePath( context.getSelectedTree(), node );

			if ( current != null && current.isSorted() )
				return node;

			else if ( node.getParent() != null )
			{
				TreeNode2 parent;
				parent = (TreeNode2)TreeLookup.resolvePath( context.getSelectedTree(),node.getParent() );
				if ( parent != null && TreeLookup.findChildNode(parent,node.getName()) != null )
					return node;
			}

			node = node.getParent();
		}

		// Returns null when no ancestor qualifies.
		return node;
	}



	private static RepositoryPath findDefaultNode( BrowserPanel context )
	{
		TreeNode2 node;

		node = (TreeNode2)TreeNavigation.getSelectedObject( context.getTreeState() );

		return node != null ? node.getNodeModel() : null;
	}

	static BrowserPanel getContext( NodeResolver2 resolver )
	{
		return resolver.context;
	}

	static RepositoryPath getSelectedNode( NodeResolver2 resolver )
	{
		return resolver.selectedNode;
	}

	static RepositoryPath getRootNode( NodeResolver2 resolver )
	{
		return resolver.rootNode;
	}

	static RepositoryPath getDefaultNode( NodeResolver2 resolver )
	{
		return resolver.defaultNode;
	}

	static RepositoryPath getCurrentNode( BrowserPanel context )
	{
		return findDefaultNode( context );
	}

	static RepositoryPath findBestNodeFor( NodeResolver2 resolver, RepositoryPath node )
	{
		return resolver.findBestNode( node );
	}

	static TreeNode2 resolveValueFor( NodeResolver2 resolver, RepositoryPath path )
	{
		return resolver.resolveValue( path );
	}
}
