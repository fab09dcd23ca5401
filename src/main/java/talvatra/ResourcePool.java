package talvatra;

/**
 * Hands out client resources and takes them back.
 */
public interface ResourcePool {
    ChildProvider create();

    void release(ChildProvider resource);
}
