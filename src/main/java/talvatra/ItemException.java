package talvatra;

/**
 * Invalid input: names the item holding the bad value (a field, panel or model, may be null) so
 * that the handler can focus it, with the message and an optional title shown beside it.
 */
public class ItemException extends Exception {
    private final Object item;
    private final String title;

    public ItemException(Object item, String message) {
        this(item, message, null);
    }

    public ItemException(Object item, String message, String title) {
        super(message);
        this.item = item;
        this.title = title;
    }

    public Object getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }
}
