/*
 * Lets the user pick a date and time through six selectors whose item indexes map straight to
 * calendar values. Year index 0 is 1990, month and day indexes are zero-based, and hour, minute
 * and second indexes equal their values. Each selector reports changes to onFieldChanged, which
 * rebuilds the day list when month or year changes and then notifies listeners. One Calendar
 * serves as shared scratch space for the day and hour builders and for getDate and setDate. The
 * updating flag mutes notifications while setDate moves several selectors.
 */
package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class DateTimeChooser implements ChangeSetListener {

  private final EventDispatcher listeners = new EventDispatcher();

  private final JLabel hourMinuteSeparator = new JLabel(":");

  private final JLabel minuteSecondSeparator = new JLabel(":");

  private final ModeSelector dayField;

  private final ModeSelector monthField;

  private final ModeSelector yearField;

  private final ModeSelector hourField;

  private final ModeSelector minuteField;

  private final ModeSelector secondField;

  /**
   * populateHours, populateDays, getDate and setDate all overwrite this calendar's fields, so no
   * method can rely on it keeping a value across those calls.
   */
  private final Calendar calendar;

  private final String dateTimePattern;

  private boolean updating;

  public DateTimeChooser() {
    this.calendar = Calendar.getInstance();

    SimpleDateFormat dateTimeFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    this.dateTimePattern = dateTimeFormat.toPattern();

    this.dayField = new ModeSelector("Day");

    this.monthField = new ModeSelector("Month");
    this.monthField.addItem("January");
    this.monthField.addItem("February");
    this.monthField.addItem("March");
    this.monthField.addItem("April");
    this.monthField.addItem("May");
    this.monthField.addItem("June");
    this.monthField.addItem("July");
    this.monthField.addItem("August");
    this.monthField.addItem("September");
    this.monthField.addItem("October");
    this.monthField.addItem("November");
    this.monthField.addItem("December");

    this.yearField = new ModeSelector("Year");
    populateRange(1990, this.calendar.get(Calendar.YEAR), this.yearField);

    this.hourField = new ModeSelector("Hour");
    populateHours(this.hourField);

    this.minuteField = new ModeSelector("Minute");
    populateRange(0, 59, this.minuteField);

    this.secondField = new ModeSelector("Second");
    populateRange(0, 59, this.secondField);

    // The selectors are filled before setDate runs, and listeners are attached only afterwards, so
    // the initial selection never reaches onFieldChanged.
    this.setDate(new Date());

    this.dayField.addListener(this);
    this.monthField.addListener(this);
    this.yearField.addListener(this);
    this.hourField.addListener(this);
    this.minuteField.addListener(this);
    this.secondField.addListener(this);
  }

  public void onFieldChanged(ChangeEvent2 field) {
    // Month and year both change how many days exist: February 2024 has 29 and February 2023 has
    // 28, so the day list is rebuilt.
    if (field == this.monthField) {
      this.populateDays();
    } else if (field == this.yearField) {
      this.populateDays();
    }

    this.notifyListeners();
  }

  // The form the fields call.
  public void onTargetChanged(ChangeEvent2 field) {
    onFieldChanged(field);
  }

  public FieldOrder getDateFields() {
    FieldOrder fields = new FieldOrder();

    // Each d, M or y in the locale pattern adds its field in the order found, so dd.MM.yy yields
    // day, month, year; a repeated letter produces one call per occurrence.
    for (int i = 0; i < this.dateTimePattern.length(); i++) {
      switch (this.dateTimePattern.charAt(i)) {
      case 'd':
        FieldOrder.addDateField(fields, this.dayField);
        break;
      case 'M':
        FieldOrder.addDateField(fields, this.monthField);
        break;
      case 'y':
        FieldOrder.addDateField(fields, this.yearField);
        break;
      }
    }

    // After the scan, the three fields are added again in year, month, day order, whatever the
    // pattern contained.
    FieldOrder.addDateField(fields, this.yearField);
    FieldOrder.addDateField(fields, this.monthField);
    FieldOrder.addDateField(fields, this.dayField);

    return fields;
  }

  public FieldOrder getTimeFields() {
    FieldOrder fields = new FieldOrder();

    FieldOrder.addTimeField(fields, this.hourField);
    FieldOrder.addTimeField(fields, this.minuteField);
    FieldOrder.addTimeField(fields, this.secondField);

    return fields;
  }

  public Date getDate() {
    // getMonth is one-based, so one is subtracted for Calendar's zero-based month; setting all six
    // fields replaces whatever populateDays left in the calendar.
    this.calendar.set(this.getYear(), this.getMonth() - 1, this.getDay(), this.getHour(), this.getMinute(), this.getSecond());
    return this.calendar.getTime();
  }

  public void setDate(Date date) {
    Guard.requireNonNull(date);

    this.calendar.setTime(date);

    // The values are copied out first because populateDays below reuses the same calendar and
    // would overwrite them.
    int year = this.calendar.get(Calendar.YEAR);
    int month = this.calendar.get(Calendar.MONTH);
    int day = this.calendar.get(Calendar.DATE);
    int minute = this.calendar.get(Calendar.MINUTE);
    int second = this.calendar.get(Calendar.SECOND);
    int hour = this.calendar.get(Calendar.HOUR_OF_DAY);

    this.updating = true;
    try {
      // Example: 15 March 2021 14:05:09 selects year index 31, month index 2, day index 14 and
      // hour index 14.
      this.yearField.setSelectedIndex(year - 1990);
      this.monthField.setSelectedIndex(month);
      this.populateDays();
      this.dayField.setSelectedIndex(day - 1);
      this.hourField.setSelectedIndex(hour);
      this.minuteField.setSelectedIndex(minute);
      this.secondField.setSelectedIndex(second);
    } finally {
      this.updating = false;
      // Running in finally means listeners hear of the change even if a selector throws part-way;
      // updating is cleared first, or this call would be ignored.
      this.notifyListeners();
    }
  }

  public void setEnabled(boolean enabled) {
    this.yearField.setEnabled(enabled);
    this.monthField.setEnabled(enabled);
    this.dayField.setEnabled(enabled);
    this.hourField.setEnabled(enabled);
    this.minuteField.setEnabled(enabled);
    this.secondField.setEnabled(enabled);

    this.hourMinuteSeparator.setEnabled(enabled);
    this.minuteSecondSeparator.setEnabled(enabled);
  }

  public JComponent buildPanel(FlatItemList titleWrapper) {
    FieldOrder dateFields = this.getDateFields();
    FieldOrder timeFields = this.getTimeFields();

    GridBuilder container = new GridBuilder();
    container.addFillColumn();
    container.addPreferredColumn();
    container.addFillColumn();
    container.addPreferredColumn();
    container.addFillColumn();
    container.addLabeledRow(0, titleWrapper);
    container.addGapRow();
    container.addRow();
    // Date selectors fill columns 0, 2 and 4 of the first row, and time selectors fill the same
    // columns of row 2, with the ':' labels in columns 1 and 3.
    container.add(dateFields.getFirst().getComponent(), 0, 0);
    container.add(dateFields.getSecond().getComponent(), 0, 2);
    container.add(dateFields.getThird().getComponent(), 0, 4);
    container.add(timeFields.getFirst().getComponent(), 2, 0);
    container.add(this.hourMinuteSeparator, 2, 1);
    container.add(timeFields.getSecond().getComponent(), 2, 2);
    container.add(this.minuteSecondSeparator, 2, 3);
    container.add(timeFields.getThird().getComponent(), 2, 4);
    return container.getContainer();
  }

  /////////////////////////////////////////////////////////////
  // helpers
  /////////////////////////////////////////////////////////////

  private void notifyListeners() {
    if (this.updating) {
      return;
    }

    this.listeners.fire(this);
  }

  private void populateHours(ModeSelector field) {
    DateFormat dateFormat;
    // The hour letter in the locale pattern picks the label style: h gives 1-12 with AM/PM, k
    // gives 1-24, K gives 0-11 with AM/PM, and otherwise H gives 0-23.
    if (Formatter2.containsChar(this.dateTimePattern, 'h')) {
      dateFormat = new SimpleDateFormat("h a");
    } else if (Formatter2.containsChar(this.dateTimePattern, 'k')) {
      dateFormat = new SimpleDateFormat("k");
    } else if (Formatter2.containsChar(this.dateTimePattern, 'K')) {
      dateFormat = new SimpleDateFormat("K a");
    } else {
      dateFormat = new SimpleDateFormat("H");
    }

    // There are always 24 items indexed by hour of day, so with "h a" labels index 13 shows 1 PM
    // while getHour still returns 13.
    for (int i = 0; i <= 23; i++) {
      this.calendar.set(Calendar.HOUR_OF_DAY, i);
      String displayValue = dateFormat.format(this.calendar.getTime());
      field.addItem(displayValue);
    }
  }

  private void populateDays() {
    int selectedDay = this.getDay();

    int year = this.getYear();
    int month = this.getMonth() - 1;
    SimpleDateFormat dateFormat = new SimpleDateFormat("E, d");

    List days = new ArrayList(31);

    String defaultDay = null;
    // This relies on the calendar rolling over: in February 2023, day 29 becomes 1 March, the
    // month check fails, and the loop stops with 28 entries.
    for (int i = 1; i <= 31; i++) {
      this.calendar.set(year, month, i);
      if (this.calendar.get(Calendar.MONTH) != month) {
        break;
      }
      String displayValue = dateFormat.format(this.calendar.getTime());
      // The first day's label is the fallback and is replaced by the label of the previously
      // selected day; if day 31 was selected and the month becomes April, the selection falls back
      // to day 1.
      if (defaultDay == null || i == selectedDay) {
        defaultDay = displayValue;
      }
      days.add(displayValue);
    }

    this.dayField.setItems(days);
    this.dayField.setSelectedItem(defaultDay);
  }

  private int getYear() {
    return this.yearField.getSelectedIndex() + 1990;
  }

  private int getMonth() {
    return this.monthField.getSelectedIndex() + 1;
  }

  private int getDay() {
    return this.dayField.getSelectedIndex() + 1;
  }

  private int getHour() {
    return this.hourField.getSelectedIndex();
  }

  private int getMinute() {
    return this.minuteField.getSelectedIndex();
  }

  private int getSecond() {
    return this.secondField.getSelectedIndex();
  }

  private static void populateRange(int from, int to, ModeSelector field) {
    for (int i = from; i <= to; i++) {
      field.addItem(String.valueOf(i));
    }
  }

}
