package talvatra;

/**
 * An entry whose repository location can be queried.
 */
public interface RevisionedEntry extends SourceProvider {


    /**
     * Returns the repository location of the element.
     *
     * @return The element's repository location.
     */
    Handler3 getRevision();

    LogEntryData getLogEntry();

    default LogEntryData getItem() { return getLogEntry(); }


}
