package talvatra;

/**
 * The StretchMode defines how the table is handling the space available when resizing columns.
 */
public final class StretchMode {
  /**
   * Fixed instances are compared by identity; the label is only used for display.
   */
  public static final StretchMode NO_STRETCH = new StretchMode("No stretch");

  public static final StretchMode STRETCH_IF_REQUIRED = new StretchMode("Stretch if required");

  public static final StretchMode STRETCH_ON_RESIZE = new StretchMode("Stretch on resize");

  private final String label;

  private StretchMode(String label) {
    this.label = label;
  }

  public String toString() {
    return label;
  }
}
