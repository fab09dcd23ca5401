package talvatra;

/**
 * Enumerates possible options on how caches should be processed.
 */
public final class CacheProcessingMode {

    /** Build caches. */
    public static final CacheProcessingMode BUILD_CACHES = new CacheProcessingMode("build-caches");

    /** Update existing caches. */
    public static final CacheProcessingMode UPDATE_CACHES = new CacheProcessingMode("update-caches");

    /** Only load existing caches. */
    public static final CacheProcessingMode LOAD_ONLY = new CacheProcessingMode("load-only");


    /**
     * Only a label for toString; instances are compared by identity.
     */
    private final String value;


    private CacheProcessingMode(String value)
    {
        this.value = value;
    }


    public String toString()
    {
        return value;
    }
}
