package talvatra;

/**
 * A replacement is reported through its own callback, not as a removal followed by an addition.
 */
public interface NodeChangeListener {

    /**
     * Called when a node was added.
     */
    void nodeAdded(FlagChange tree);

    /**
     * Called when a node was removed.
     */
    void nodeRemoved(FlagChange tree);

    /**
     * Called when a node was replaced (removed and added).
     */
    void nodeReplaced(FlagChange tree);

    /**
     * Called when a node was modified in its content.
     */
    void nodeModified(FlagChange tree);

}
