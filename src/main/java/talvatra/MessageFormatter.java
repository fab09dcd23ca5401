package talvatra;

import java.text.MessageFormat;

/**
 * Formats by calling MessageFormat.
 */
public class MessageFormatter {
  /**
   * @param pattern   the pattern with braces.
   * @return the formatted text.
   */
  public static String format(String pattern, Object arguments) {
    // A single quote escapes in MessageFormat, so literal apostrophes must be doubled. An Object[]
    // argument is spread over {0}, {1}, ...; any other value fills only {0}.
    return MessageFormat.format(pattern, arguments instanceof Object[] ? (Object[]) arguments : new Object[] {arguments});
  }
}
