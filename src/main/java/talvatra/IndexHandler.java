package talvatra;

/**
 * Callback that receives one index.
 */
public interface IndexHandler {
    void handleIndex(int index);
}
