package talvatra;

/**
 * Supplies a string, which may be null.
 */
public interface StringSupplier {
  String getValue();
}
