package talvatra;

import java.util.List;
import java.util.Map;

/**
 * Keeps the last items and properties given to handleResultWithMap. handleResult is ignored.
 */
public final class DataHolder implements ListResultHandler {

    /**
     * Both fields are null until handleResultWithMap is called.
     */
    private List items;
    private Map properties;

    // LoadListener

    public void handleResult(final List list, final DiffRunner diffRunner) {
        // empty
    }

    /**
     * Stores the references as given; the diff runner is not used.
     */
    public void handleResultWithMap(final List items, final Map properties, final DiffRunner diffRunner) {
        this.items = items;
        this.properties = properties;
    }

    // Own methods

    public List getItems() {
        return this.items;
    }

    public Map getProperties() {
        return this.properties;
    }
}
