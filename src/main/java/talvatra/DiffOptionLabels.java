/*
 * Returns fixed English texts for diff settings: the whitespace option as label, title and
 * description, section titles, labels for text, whitespace, background, gutter and change kinds,
 * and the focus-next-change option. Each method returns a literal and keeps no state.
 */
package talvatra;

public final class DiffOptionLabels {

  /**
   * Label and title carry the same words and differ only in capitalization.
   */
  public static String getIgnoreWhitespaceLabel()
  {
    return "Ignore whitespace for line comparison";
  }

  public static String getIgnoreWhitespaceTitle()
  {
    return "Ignore Whitespace for Line Comparison";
  }

  public static String getIgnoreWhitespaceDescription()
  {
    return "If selected, whitespace changes will be ignored by the line comparison.";
  }

  public static String getInnerLineTitle()
  {
    return "Inner-Line Comparison";
  }

  public static String getGeneralTitle()
  {
    return "General";
  }
  public static String getCompareTitle()
  {
    return "Compare";
  }

  public static String getTrimInnerLineLabel()
  {
    return "Trim equal start/end of Inner-Line changes";
  }

  public static String getForegroundLabel()
  {
    return "Foreground";
  }

  public static String getTextLabel()
  {
    return "Text";
  }

  public static String getWhitespaceLabel()
  {
    return "Whitespace";
  }

  public static String getBackgroundLabel()
  {
    return "Background";
  }
  public static String getEditableLabel()
  {
    return "Editable";
  }

  public static String getReadOnlyLabel()
  {
    return "Read-Only";
  }

  public static String getGutterLabel()
  {
    return "Gutter";
  }

  public static String getModifiedLabel()
  {
    return "Modified";
  }

  public static String getAddedLabel()
  {
    return "Added";
  }

  public static String getRemovedLabel()
  {
    return "Removed";
  }
  /**
   * The parenthesized part names the two accept actions after which focus moves on.
   */
  public static String getFocusNextChangeLabel()
  {
    return "Focus next change after accepting change (Take Left/Take Right)";
  }

}
