/*
 * Presents another DateFormat as a SimpleDateFormat, forwarding formatting and parsing to it.
 */
package talvatra;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

class DelegatingDateFormat extends SimpleDateFormat {

  private final DateFormat delegate;

  public DelegatingDateFormat(DateFormat delegate) {
    this.delegate = delegate;
  }

  /**
   * Synchronized on this wrapper, so callers that share it never use the delegate at the same time
   * through it.
   */
  public synchronized StringBuffer format(Date date, StringBuffer buffer, FieldPosition pos) {
    return this.delegate.format(date, buffer, pos);
  }

  public synchronized Date parse(String source, ParsePosition pos) {
    return this.delegate.parse(source, pos);
  }

}
