/*
 * A base for repository entries that wraps a Node carrying a revision. It exposes the node's name,
 * source path, revision and metadata flags through final getters.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNDepth;

abstract class RevisionEntryBase extends RepoEntry
{

    private final Node entry;


    protected RevisionEntryBase(Node entry)
    {
        this.entry = entry;
        // The check runs after assignment. An entry without a revision fails here, and a null
        // entry fails on this call.
        Guard.checkCondition(entry.getRevision() != null);
    }


    public final Node getEntry()
    {
        return entry;
    }


    public final String getName()
    {
        return entry.getDisplayName();
    }


    public final String getPath()
    {
        return entry.getSource().getPath();
    }


    /**
     * Returns the entry's revision number, which the constructor guarantees is non-null.
     */
    public final long getSize()
    {
        return entry.getRevision();
    }


    public final boolean isModified()
    {
        // False when metadata is missing. Otherwise it reflects the metadata's deleted flag, just
        // as isConflicted reflects the absent flag.
        return entry.getMetadata() != null && entry.getMetadata().isDeleted();
    }


    public final boolean isConflicted()
    {
        return entry.getMetadata() != null && entry.getMetadata().isAbsent();
    }


    public final String getChecksum()
    {
        return entry.getMetadata() != null ? entry.getMetadata().getLockToken() : null;
    }


    /**
     * Unlike the other metadata getters, this one has no null check and expects metadata to be
     * present.
     */
    public SVNDepth getDepth()
    {
        return entry.getMetadata().getDepth();
    }
}
