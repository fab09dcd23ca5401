/*
 * Defines three fixed cache modes as shared constants; the private constructor allows no other
 * instances, so modes can be compared by identity.
 */
package talvatra;

public final class CacheMode implements Named {
    public static final CacheMode DISABLE_CACHE = new CacheMode("disable-cache", "Disabled");
    public static final CacheMode CACHE_UPDATE = new CacheMode("cache-update", "Enabled with updating");
    public static final CacheMode CACHE_AS_IS = new CacheMode("cache-as-is", "Enabled without updating");

    private final String key;
    private final String description;

    private CacheMode(String key, String description) {
        this.key = key;
        this.description = description;
    }

    /**
     * Does NOT return the key, but the display description.
     *
     * @return String description.
     */
    public String getName() {
        return this.description;
    }

    /**
     * Returns the key, e.g. "cache-update" for CACHE_UPDATE, while getName gives "Enabled with
     * updating".
     */
    public String toString() {
        return this.key;
    }
}
