package talvatra;

/**
 * Gives access to the history of entered items, e.g. commit messages.
 */
public interface ItemSource {
    ItemSink getItem();
}
