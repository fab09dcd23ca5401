package talvatra;

/**
 * An item whose repository location can be queried.
 */
public interface RevisionedItem extends ItemFactory2 {


    /**
     * Returns the repository location of this entry.
     *
     * @return The location.
     */
    Handler3 getRevision();

    // The forms the panels call: the entry for a URL is create(url, mark).
    default Entry getEntry(Handler3 url, boolean mark) {
        return create(url, mark);
    }

    default Entry findEntry(Handler3 url, boolean mark) {
        return create(url, mark);
    }

    default Entry lookup(Handler3 url, boolean mark) {
        return create(url, mark);
    }

    default Entry lookupEntry(Handler3 url, boolean mark) {
        return create(url, mark);
    }
}
