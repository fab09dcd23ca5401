package talvatra;

/**
 * Called once a revision has been written, with the revision number and the running job's
 * progress monitor and cancel token.
 */
public interface TimedEventHandler {
    void handle(long revision, DoubleValueListener monitor, CancelToken cancelToken);
}
