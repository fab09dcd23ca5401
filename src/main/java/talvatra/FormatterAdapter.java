/*
 * Table column that renders each value as the label the ItemStore gives for it; null values render
 * as null without asking the store.
 */
package talvatra;

/**
 * A column which shows an object in a formatted way.
 */
public final class FormatterAdapter extends ReferenceRenderer {

  private final ItemStore formatter;

  /**
   * This is the only way to build one, since the constructor is private.
   */
  public static TableColumnSpec create(String title, ItemStore formatter) {
    return new FormatterAdapter(title, formatter);
  }

  private FormatterAdapter(String title, ItemStore formatter) {
    super(title);

    // A null store is rejected here, at construction, rather than later at render time.
    Guard.requireNonNull(formatter);

    this.formatter = formatter;
  }

  protected String renderText(Object value) {
    if (value == null) {
      return null;
    }

    return this.formatter.getLabel(value);
  }
}
