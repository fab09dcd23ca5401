package talvatra;

/**
 * Enumerates possible options on how caches should be processed.
 */
public final class CacheMode2 {

    /** Build caches. */
    public static final CacheMode2 BUILD_CACHES = new CacheMode2("build-caches");

    /** Update existing caches. */
    public static final CacheMode2 UPDATE_CACHES = new CacheMode2("update-caches");

    /** Only load existing caches. */
    public static final CacheMode2 LOAD_ONLY = new CacheMode2("load-only");


    /**
     * Only a label for toString; instances are compared by identity.
     */
    private final String value;


    private CacheMode2(String value)
    {
        this.value = value;
    }


    public String toString()
    {
        return value;
    }
}
