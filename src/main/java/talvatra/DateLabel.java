package talvatra;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Component to display a date value in a label which can also switch from
 * ISO to locale formatting.
 *
 */
public class DateLabel extends Label implements DateFormatListener
{
  private final Date date;
  private final String fallbackText;

  /**
   * Create a new date label instance displaying a date from an external
   * string source.
   *
   * @param caption the label caption
   * @param input a date string
   * @param isoInput the date string in ISO format
   * @param includeTime if the date includes the time
   */
  public DateLabel(String caption, String input, String isoInput, boolean includeTime)
  {
    // The input must match "yyyy-MM-dd HH:mm:ss", or the constructor throws
    // UnexpectedStateException.
    this(caption, parseDate(input), isoInput, includeTime);
  }

  /**
   * Create a new date label.
   *
   * @param caption the label caption
   * @param date the date for the ISO format
   * @param fallbackText the text for the locale-independent version of the date
   * @param isTime if the date includes the time
   */
  public DateLabel(String caption, Date date, String fallbackText, boolean isTime)
  {
    super(caption);
    this.date = Guard.requireNonNull(date);
    this.fallbackText = fallbackText;

    // Make the label wide enough to show both ISO and other format
    setDateFormat((DateFormat) null);
    Dimension isoSize = getLabel().getPreferredSize();
    setDateFormat(isTime ? DateFormat.getTimeInstance(DateFormat.LONG) : DateFormat.getDateInstance(DateFormat.LONG));
    Dimension otherSize = getLabel().getPreferredSize();
    getLabel().setPreferredSize(SwingUtils.maxSize(isoSize, otherSize));
    setText(null);
  }

  /**
   * A null format shows the fallback text.
   */
  public void setDateFormat(DateFormat format)
  {
    setText(format != null ? format.format(date) : fallbackText);
  }

  private static Date parseDate(String input)
  {
    try {
      // Ignore the locale for this format
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(input);
    }
    catch (ParseException e) {
      throw new UnexpectedStateException(e);
    }
  }
}
