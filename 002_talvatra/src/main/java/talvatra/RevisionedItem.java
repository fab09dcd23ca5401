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
}
