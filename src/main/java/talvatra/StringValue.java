package talvatra;

/**
 * Immutable holder; the value may be null.
 */
public final class StringValue implements StringSupplier, Labeled {
  private final String value;

  public StringValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  // The form ResourceInfoProvider hands on as a pane's charset label.
  public String getLabel() {
    return value;
  }
}
