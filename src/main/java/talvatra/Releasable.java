package talvatra;

/**
 * Hands out client resources; every resource acquired must be released again.
 */
public interface Releasable {
    ChildProvider acquire();

    void release(ChildProvider resource);
}
