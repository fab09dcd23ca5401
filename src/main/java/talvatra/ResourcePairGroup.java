/*
 * Pairs an owner with a new HashSet of ResourcePair objects, one built from the key and value of
 * each PathPair in the given set. The caller's set is read once and not kept.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class ResourcePairGroup
{
    private final ContextHolder owner;
    private final Set entries;

    ResourcePairGroup(ContextHolder owner, Set set)
    {
        this.owner = owner;

        entries = new HashSet();
        for (Iterator iter = set.iterator(); iter.hasNext(); )
        {
            PathPair revisionRange = (PathPair)iter.next();
            entries.add(new ResourcePair(revisionRange.getKey(), revisionRange.getValue()));
        }
    }

    public ContextHolder getOwner()
    {
        return owner;
    }

    /**
     * Returns the internal mutable set itself, not a copy.
     */
    public Set getEntries()
    {
        return entries;
    }
}
