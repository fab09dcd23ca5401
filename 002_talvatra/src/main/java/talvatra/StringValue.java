package talvatra;

/**
 * Immutable holder; the value may be null.
 */
public final class StringValue implements StringSupplier {
  private final String value;

  public StringValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
