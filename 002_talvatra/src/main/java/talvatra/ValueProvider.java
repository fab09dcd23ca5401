package talvatra;

/**
 * Supplies one provided value.
 */
public interface ValueProvider {
   ProvidedValue getValue();
}
