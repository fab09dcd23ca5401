package talvatra;

/**
 * Supplies a source object.
 */
public interface SourceProvider {
    LogEntryData getSource();
}
