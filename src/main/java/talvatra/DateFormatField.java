/*
 * Combo field that offers date patterns, or time patterns when timeOnly is set, and turns the
 * current text into a SimpleDateFormat for a listener. The constructor fills the list with fixed
 * patterns plus the locale's short pattern from DateFormats, sorted. Every refresh checks the text
 * again and passes the new format, or null, to the sink. setPattern selects and adds a pattern
 * without the refreshes in between and then checks once. getFormat reports the last accepted
 * pattern or fails.
 */
package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An edit model which allows the user to specify a date format pattern.
 */
public final class DateFormatField extends ComboBoxField {
  private final DateFormatListener sink;
  private final boolean timeOnly;

  private String format;
  /**
   * True while setPattern changes the combo, so refresh skips checking the text in between.
   */
  private boolean suppressUpdate;

  public DateFormatField(String key, DateFormatListener sink, boolean timeOnly) {
    super(key);

    this.sink = Guard.requireNonNull(sink);
    this.timeOnly = timeOnly;

    // A set drops the locale pattern when it equals one of the fixed ones; the list is then sorted
    // alphabetically.
    Set items = new HashSet();

    if (timeOnly) {
      items.add("HH:mm");
      items.add("hh:mm a");
      items.add("HH:mm:ss");
      items.add("hh:mm:ss a");
      // A null result leaves only the fixed patterns in the list.
      String d = DateFormats.normalizeYearPattern(DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
      if (d != null) {
        items.add(d);
      }
    }
    else {
      items.add("yyyy-MM-dd");
      items.add("yyyy/dd/MM");
      items.add("dd.MM.yyyy");
      items.add("MM/dd/yyyy");
      String d = DateFormats.normalizeYearPattern(DateFormat.getDateInstance(DateFormat.SHORT),
          "yyyy-MM-dd");
      if (d != null) {
        items.add(d);
      }
    }

    List itemList = new ArrayList(items);
    Collections.sort(itemList);
    this.setItems(itemList, false);

    this.addDocumentListener2();
  }

  protected void refresh() {
    if (this.suppressUpdate) {
      return;
    }
    this.updateFormat();
    super.refresh();
  }

  /**
   * Throws when the text was not a usable pattern at the last update.
   */
  public String getFormat() throws ItemException {
    if (this.format == null) {
      throw new ItemException(this, "The specified format is invalid.", "Choose or customize one from the predefined values.");
    }
    return this.format;
  }

  public void setPattern(String format) {
    this.suppressUpdate = true;
    try {
      this.setSelectedItem2((Object) format);
      this.addItem(format);
    }
    finally {
      // The flag is cleared even if selecting or adding throws.
      this.suppressUpdate = false;
    }
    // One check runs after both changes, so the sink gets the final pattern rather than the text
    // in between.
    this.updateFormat();
  }

  private void updateFormat() {
    String pattern = this.getText();
    if (pattern != null
        && DateFormats.isValidPattern(pattern, this.timeOnly ? "dDFEGMSwWyzZ" : "ahHkKsmSzZ")) {
      try {
        SimpleDateFormat newFormat = new SimpleDateFormat(pattern);
        // The stored pattern and the sink are updated together, so getFormat and the sink agree.
        this.format = pattern;
        this.sink.setDateFormat(newFormat);
        return;
      }
      catch (IllegalArgumentException e) {
        // ignore
      }
    }
    // Text that is rejected, or that SimpleDateFormat cannot parse, clears both the stored pattern
    // and the sink's format.
    this.format = null;
    this.sink.setDateFormat(null);
  }
}
