package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._String;

public final class DateFormats {
  public static final Logger2 dateSettings = LoggerFactory2.lookupService("sm.settings.date");

  public static Date createDate(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month - 1, day, 0, 0, 0);
    calendar.set(14, 0);
    return calendar.getTime();
  }

  public static boolean isValidPattern(String pattern, String FORBIDDEN) {
    Set seen = new HashSet();
    char last = '\u0000';
    int iteration = 0;
    boolean insideQuotes = false;

    for (int i = 0; i < pattern.length(); ++i) {
      char c = pattern.charAt(i);
      if (c == 0) {
        return false;
      }

      if (c == 39) {
        last = 0;
        iteration = 0;
        insideQuotes = !insideQuotes;
      } else if (!insideQuotes && Character.isLetter(c)) {
        if (Formatter2.containsChar(FORBIDDEN, c)) {
          return false;
        }

        if (c == last) {
          ++iteration;
          if (iteration > 4) {
            return false;
          }
        } else {
          last = c;
          iteration = 1;
          if (!seen.add(new Character(c))) {
            return false;
          }
        }
      }
    }

    return true;
  }

  public static DateFormat createDateFormat(String pattern) {
    if (pattern != null) {
      try {
        return new SimpleDateFormat(pattern);
      }
      catch (IllegalArgumentException e) {
        logInvalidPattern(pattern, e);
      }
    }

    return null;
  }

  public static String normalizePattern(String pattern, boolean u4) {
    StringBuffer buffer = new StringBuffer(30);
    int length = pattern.length();

    for (int i = 0; i < length; ++i) {
      char c = pattern.charAt(i);
      if (Formatter2.containsChar("dMyHhKkms", c)) {
        if (!Formatter2.bufferContainsChar(buffer, c)) {
          if (u4 && c == 'y') {
            buffer.append(c);
            buffer.append(c);
          }

          buffer.append(c);
          buffer.append(c);
        }
      } else {
        buffer.append(c);
      }
    }

    return buffer.toString();
  }

  public static String normalizeYearPattern(DateFormat format, String x) {
    return format instanceof SimpleDateFormat ? normalizePattern(((SimpleDateFormat)format).toPattern(), x != null && _String.contains(x, "yyy")) : x;
  }

  public static void logInvalidPattern(String pattern, IllegalArgumentException ex) {
    dateSettings.warnThrowable((new StringBuffer()).append("Invalid date-pattern '").append(pattern).append("'").toString(), ex);
  }

  // The form StatusCollector calls.
  public static DateFormat createDateFormat(DateFormat format) {
    return wrapFormat(format);
  }

  public static DelegatingDateFormat wrapFormat(DateFormat format) {
    return new DelegatingDateFormat(format);
  }
}
