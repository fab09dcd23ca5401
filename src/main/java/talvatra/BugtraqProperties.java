/*
 * Converts between a list of bugtraq Subversion properties and an immutable value object holding
 * issue tracker settings. fromProperties scans the list once, letting each recognised name
 * override a default, and splits the logregex text into an optional log pattern and an issue
 * pattern. toProperties goes the other way, joining the patterns with a newline and writing a
 * boolean as null text when it matches the default that applies. isSameAs compares every field and
 * needs both arguments non-null.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bugtraq properties of Subversion.
 */
public final class BugtraqProperties {
  private final String url;
  private final boolean warnIfNoIssue;
  private final String label;
  private final String message;
  private final boolean requireNumber;
  private final boolean append;
  private final String issueRegex;
  private final String logRegex;


  public static BugtraqProperties fromProperties(List list) {
    String url = null;
    boolean warnIfNoIssue = false;
    String label = null;
    String message = null;
    // Defaults used when the list lacks a property: number and append start true, warnifnoissue
    // false, and the strings null.
    boolean requireNumber = true;
    boolean append = true;
    String logRegexProperty = null;

    for (Iterator i = list.iterator(); i.hasNext();) {
      SvnProperty property = (SvnProperty) i.next();
      // Each helper returns the previous value unless the property carries that name, so for a
      // repeated name the last one in the list wins.
      url = getStringProperty("bugtraq:url", property, url);
      warnIfNoIssue = getBooleanProperty("bugtraq:warnifnoissue", property, warnIfNoIssue);
      label = getStringProperty("bugtraq:label", property, label);
      message = getStringProperty("bugtraq:message", property, message);
      requireNumber = getBooleanProperty("bugtraq:number", property, requireNumber);
      append = getBooleanProperty("bugtraq:append", property, append);
      logRegexProperty = getStringProperty("bugtraq:logregex", property, logRegexProperty);
    }

    String logRegex = null;
    String issueRegex = null;

    if (logRegexProperty != null) {
      // One line means just an issue pattern; two lines mean a log pattern and then an issue
      // pattern, so "A\nB" gives logRegex "A" and issueRegex "B". Any other line count leaves both
      // null.
      List lines = Formatter2.tokenize(logRegexProperty, "\n", false);
      if (lines.size() == 1)
        issueRegex = (String) lines.get(0);
      else if (lines.size() == 2) {
        logRegex = (String) lines.get(0);
        issueRegex = (String) lines.get(1);
      }
    }

    return new BugtraqProperties(url, warnIfNoIssue, label, message, requireNumber, append, issueRegex, logRegex);
  }

  public static List toProperties(BugtraqProperties properties) {
    ArrayList list = new ArrayList();

    // Every call below adds one entry whatever its value, so the list always holds seven
    // properties in this order.
    addProperty("bugtraq:url", properties.getUrl(), list);
    addProperty("bugtraq:label", properties.getLabel(), list);
    addProperty("bugtraq:message", properties.getMessage(), list);
    // A default applies only when there is no message: then a true value is written as null text,
    // while with a message both true and false are written out.
    addBooleanProperty("bugtraq:number", properties.isRequireNumber(), properties.getMessage() == null ? Boolean.TRUE : null, list);
    addBooleanProperty("bugtraq:append", properties.isAppend(), properties.getMessage() == null ? Boolean.TRUE : null, list);

    StringBuffer buffer = new StringBuffer();
    if (properties.getLogRegex() != null)
      buffer.append(properties.getLogRegex());
    if (properties.getIssueRegex() != null) {
      if (buffer.length() > 0)
        buffer.append("\n");
      buffer.append(properties.getIssueRegex());
    }

    // An empty buffer becomes null, so having no pattern at all yields a null logregex value.
    String regex = Formatter2.emptyToNull(buffer.toString());

    addProperty("bugtraq:logregex", regex, list);
    // A false warnifnoissue counts as the default only when there is neither a pattern nor a
    // message.
    addBooleanProperty("bugtraq:warnifnoissue", properties.isWarnIfNoIssue(), regex == null && properties.getMessage() == null ? Boolean.FALSE : null, list);

    return list;
  }

  public static BugtraqProperties create(String url, boolean warnIfNoIssue, String label, String message,
                                         boolean requireNumber, boolean append, String issueRegex, String logRegex) {
    return new BugtraqProperties(url, warnIfNoIssue, label, message, requireNumber, append, issueRegex, logRegex);
  }

  public static BugtraqProperties empty() {
    // Unlike fromProperties, which starts number and append at true, every flag here is false.
    return new BugtraqProperties(null, false, null, null, false, false, null, null);
  }

  public static boolean isSameAs(BugtraqProperties bp1, BugtraqProperties bp2) {
    Guard.requireNonNull(bp1);
    Guard.requireNonNull(bp2);

    return CompareUtils.equalsNullSafe(bp1.url, bp2.url)
        && bp1.warnIfNoIssue == bp2.warnIfNoIssue
        && CompareUtils.equalsNullSafe(bp1.label, bp2.label)
        && CompareUtils.equalsNullSafe(bp1.message, bp2.message)
        && bp1.requireNumber == bp2.requireNumber
        && bp1.append == bp2.append
        && CompareUtils.equalsNullSafe(bp1.issueRegex, bp2.issueRegex)
        && CompareUtils.equalsNullSafe(bp1.logRegex, bp2.logRegex);
  }


  private BugtraqProperties(String url, boolean warnIfNoIssue, String label, String message,
                            boolean requireNumber, boolean append, String issueRegex, String logRegex) {
    this.url = url;
    this.warnIfNoIssue = warnIfNoIssue;
    this.label = label;
    this.message = message;
    this.requireNumber = requireNumber;
    this.append = append;
    this.issueRegex = issueRegex;
    this.logRegex = logRegex;
  }

  public String getUrl() {
    return url;
  }

  public boolean isWarnIfNoIssue() {
    return warnIfNoIssue;
  }

  public String getLabel() {
    return label;
  }

  public String getMessage() {
    return message;
  }

  public boolean isRequireNumber() {
    return requireNumber;
  }

  public boolean isAppend() {
    return append;
  }

  public String getIssueRegex() {
    return issueRegex;
  }

  public String getLogRegex() {
    return logRegex;
  }


  private static void addProperty(String name, String value, List list) {
    list.add(SvnProperty.create(name, SvnProperty.toBytes(value), false));
  }

  private static void addBooleanProperty(String name, boolean value, Boolean defaultValue, List list) {
    String text;

    // Null text marks a value equal to the given default; a null default always yields "true" or
    // "false".
    if (defaultValue != null && value == defaultValue.booleanValue())
      text = null;
    else
      text = value ? "true" : "false";

    list.add(SvnProperty.create(name, SvnProperty.toBytes(text), false));
  }

  private static String getStringProperty(String name, SvnProperty property, String defaultValue) {
    // A property with another name leaves the caller's current value unchanged.
    if (!CompareUtils.equalsNullSafe(name, property.getName()))
      return defaultValue;

    return property.getText();
  }

  private static boolean getBooleanProperty(String name, SvnProperty property, boolean defaultValue) {
    if (!CompareUtils.equalsNullSafe(name, property.getName()))
      return defaultValue;

    // Only the exact texts "true" and "yes" read as true; any other text, including a different
    // case or null, reads as false.
    return "true".equals(property.getText()) || "yes".equals(property.getText());
  }
}
