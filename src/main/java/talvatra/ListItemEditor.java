package talvatra;

/**
 * An item editor of a list: the list editing (ActionHandler) joined with the check of the other
 * items (ObjectConsumer).
 */
public interface ListItemEditor extends Marker5, ObjectConsumer {
}
