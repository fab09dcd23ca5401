/*
 * Reloads the resolver's context, reselects a node and finally runs the context. When a best match
 * for the selected node exists, it is resolved, and selected only if the context's current node
 * equals the default node. Otherwise the root node is resolved, or, with no root node, the
 * repository root path is selected.
 */
package talvatra;

class RefreshTask5 implements Runnable
{
    final NodeResolver2 owner;

    RefreshTask5(NodeResolver2 resolver)
    {
        owner = resolver;
    }

    public void run()
    {
        NodeResolver2.getContext(owner).reload();
        RepositoryPath mod = NodeResolver2.findBestNodeFor(owner, NodeResolver2.getSelectedNode(owner));
        if (mod != null) {
            TreeNode2 node = NodeResolver2.resolveValueFor(owner, mod);
            if (CompareUtils.equalsNullSafe(NodeResolver2.getCurrentNode(NodeResolver2.getContext(owner)), NodeResolver2.getDefaultNode(owner)))
                NodeResolver2.getContext(owner).selectNode(mod, node);
        } else
        if (NodeResolver2.getRootNode(owner) != null)
            NodeResolver2.resolveValueFor(owner, NodeResolver2.getRootNode(owner));
        else
            NodeResolver2.getContext(owner).selectPath(RepositoryPath.ROOT);
        NodeResolver2.getContext(owner).execute();
    }
}
