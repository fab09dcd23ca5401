package talvatra;

/**
 * Value column of a property table: a text property shows its text, a binary one only a short
 * description of its bytes.
 */
final class ContentSummaryFormatter extends ReferenceRenderer {
  public ContentSummaryFormatter(String title) {
    super(title);
  }

  public static String describeBinary(byte[] value) {
    return "<Binary, " + value.length + " bytes>";
  }

  protected String renderText(Object o) {
    final SvnProperty property = (SvnProperty) o;
    return property.isBinary() ? describeBinary(property.getValue()) : property.getText();
  }
}
