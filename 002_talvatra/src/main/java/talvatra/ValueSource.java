package talvatra;

/**
 * Supplies a current Value on demand.
 */
public interface ValueSource {
    Value getValue();
}
