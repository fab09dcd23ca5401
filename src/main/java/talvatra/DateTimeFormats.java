package talvatra;

import java.text.DateFormat;

/**
 * The date and time patterns chosen by the user; a pattern that is not set is the locale's short
 * one as the preferences page shows it, and an empty (or not valid) one falls back to the locale's
 * short format.
 */
public final class DateTimeFormats implements Handler2 {
  private String datePattern;
  private String timePattern;

  // Unset, the preferences page shows (and keeps) the locale's short patterns.
  public String getDatePatternValue() {
    return datePattern != null ? datePattern : DateFormats.normalizeYearPattern(DateFormat.getDateInstance(DateFormat.SHORT), "yyyy-MM-dd");
  }

  public String getTimePatternValue() {
    return timePattern != null ? timePattern : DateFormats.normalizeYearPattern(DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
  }

  public void setDatePattern(String datePattern) {
    this.datePattern = datePattern;
  }

  public void setTimePattern(String timePattern) {
    this.timePattern = timePattern;
  }

  public DateFormat getDateTimeFormat() {
    DateFormat format = null;
    String date = getDatePatternValue();
    String time = getTimePatternValue();
    if (date.length() > 0 && time.length() > 0) {
      format = DateFormats.createDateFormat(date + " " + time);
    }
    if (format == null) {
      format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }
    return DateFormats.wrapFormat(format);
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.setString("datePattern", datePattern);
    writer.setString("timePattern", timePattern);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    datePattern = store.getString("datePattern", null);
    timePattern = store.getString("timePattern", null);
  }
}
