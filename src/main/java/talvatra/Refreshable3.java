package talvatra;

/**
 * Something that can be asked to refresh.
 */
public interface Refreshable3 {

    boolean isRefreshable();

    /**
     * Requests a refresh.
     */
    void refresh();
}
