/*
 * Holds a set of tunnel objects and persists it under the key "tunnels". visitFile writes the set
 * to a keymap writer, and visitDirectory reads a keymap store back into the same set.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @noinspection unchecked
 */
public final class TunnelSettings
implements Handler2
{

    private final Set tunnels = new HashSet();


    public void visitFile(KeymapWriter store)
    throws KeywordSubstitutionException
    {
        store.setCollection("tunnels", tunnels, KeymapType.OBJECT_TYPE);
    }


    public void visitDirectory(KeymapStore store)
    throws KeywordSubstitutionException
    {
        store.getCollection("tunnels", tunnels, KeymapType.OBJECT_TYPE);
    }


    /**
     * An unmodifiable view of the live set, so later changes show through it.
     */
    public Set getTunnels()
    {
        return Collections.unmodifiableSet(tunnels);
    }


    public void setTunnels(Collection newTunnels)
    {
        // Clears before adding. A null argument therefore leaves the set empty before addAll
        // fails, and duplicate entries collapse into one.
        tunnels.clear();
        tunnels.addAll(newTunnels);
    }
}
