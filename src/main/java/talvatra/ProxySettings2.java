/*
 * Settings model holding a set of proxies, written by visitFile and read by visitDirectory under
 * the key "proxies".
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ProxySettings2 implements Handler2 {
    /**
     * A HashSet, so duplicates are dropped and iteration order is not defined.
     */
    private final Set proxies = new HashSet();

    public Set getProxies() {
        // A read-only view over the live set, so later setProxies calls show through it.
        return Collections.unmodifiableSet(this.proxies);
    }

    /**
     * Replaces the contents rather than merging into them.
     */
    public void setProxies(Collection proxies) {
        this.proxies.clear();
        this.proxies.addAll(proxies);
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.setCollection("proxies", this.proxies, KeymapType.OBJECT_TYPE);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        store.getCollection("proxies", this.proxies, KeymapType.OBJECT_TYPE);
    }

    // The forms RepositoryProfiles calls.
    public Set getConnections() {
        return getProxies();
    }

    public void setConnections(Set proxies) {
        setProxies(proxies);
    }
}
