package talvatra;

/**
 * Supplies a source object.
 */
public interface SourceProvider {
    LogRevision getSource();
}
