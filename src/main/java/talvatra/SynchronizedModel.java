package talvatra;

/**
 * Delegates the model to the given holder and provides a lock object.
 */
public final class SynchronizedModel extends Fetcher {
    private final Releasable source;
    private final Object lock;

    public static SynchronizedModel of(Releasable source) {
        return new SynchronizedModel(source);
    }

    private SynchronizedModel(Releasable source) {
        // The base class is given no parent and the repository root path; the model itself comes
        // from the holder.
        super(null, RepositoryPath.ROOT);
        this.source = source;
        this.lock = new Object();
    }

    public SynchronizedModel getLocation2() {
        return this;
    }

    /**
     * One lock per instance, for callers that synchronize on it.
     */
    public Object getLock() {
        return this.lock;
    }

    public ChildProvider getModel() {
        return this.source.acquire();
    }

    public void setModel(ChildProvider model) {
        this.source.release(model);
    }
}
