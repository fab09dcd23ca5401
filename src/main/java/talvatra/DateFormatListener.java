/*
 * Single-method callback through which an implementer receives a DateFormat.
 */
package talvatra;

import java.text.DateFormat;

public interface DateFormatListener {
    public void setDateFormat(DateFormat dateformat);
}
