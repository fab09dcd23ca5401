/*
 * Immutable holder that pairs a repository path with three flags fixed at construction; the
 * getters return them unchanged, and toString renders the path's string form followed by the flags
 * in parentheses.
 */
package talvatra;

/**
 * Class which contains a repositoryNode and the corresponding options
 */
public final class NodeOptions
{
    private final RepositoryPath node;
    private final boolean recursive;
    private final boolean ignoreExternals;
    private final boolean force;


    public NodeOptions( final RepositoryPath node, final boolean recursive, final boolean ignoreExternals,
                        final boolean force )
    {
        this.node = node;
        this.recursive = recursive;
        this.ignoreExternals = ignoreExternals;
        this.force = force;
    }

    public RepositoryPath getNode()
    {
        return node;
    }

    public boolean isRecursive()
    {
        return recursive;
    }


    public boolean isIgnoreExternals()
    {
        return ignoreExternals;
    }

    public boolean isForce()
    {
        return force;
    }

    public String toString()
    {
        // The flags appear in the order recursive, ignoreExternals, force, so the output looks
        // like "<path>(true,false,false)".
        return new StringBuffer().append( node ).append( "(" ).append( recursive ).append( "," ).append( ignoreExternals ).append( "," ).append( force ).append( ")" ).toString();
    }
}
