package talvatra;

/**
 * Escapes strings the way property files do (backslash escapes, \\uXXXX for characters outside
 * printable ASCII), and quotes strings for display.
 */
public final class PropertyEscaper {

  /**
   * Escapes backslashes, control characters, the separators '=', ':', '#', '!' and characters
   * outside printable ASCII; spaces only if escapeSpace is set.
   */
  public static String escapeKey(String s, boolean escapeSpace) {
    StringBuffer buffer = new StringBuffer(s.length() * 2);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\':
          buffer.append("\\\\");
          break;
        case '\t':
          buffer.append("\\t");
          break;
        case '\n':
          buffer.append("\\n");
          break;
        case '\r':
          buffer.append("\\r");
          break;
        case '\f':
          buffer.append("\\f");
          break;
        case ' ':
          buffer.append(escapeSpace ? "\\ " : " ");
          break;
        case '=':
        case ':':
        case '#':
        case '!':
          buffer.append('\\').append(c);
          break;
        default:
          if (c < 0x20 || c > 0x7e) {
            String hex = Integer.toHexString(c);
            buffer.append("\\u");
            for (int j = hex.length(); j < 4; j++) {
              buffer.append('0');
            }
            buffer.append(hex);
          } else {
            buffer.append(c);
          }
      }
    }
    return buffer.toString();
  }

  /**
   * Reverses {@link #escapeKey}: a backslash followed by t, n, r, f or uXXXX gives that
   * character, followed by any other character gives the character itself.
   */
  public static String unescape(String s) {
    StringBuffer buffer = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c != '\\' || i + 1 >= s.length()) {
        buffer.append(c);
        continue;
      }
      c = s.charAt(++i);
      switch (c) {
        case 't':
          buffer.append('\t');
          break;
        case 'n':
          buffer.append('\n');
          break;
        case 'r':
          buffer.append('\r');
          break;
        case 'f':
          buffer.append('\f');
          break;
        case 'u':
          if (i + 4 < s.length()) {
            buffer.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
            i += 4;
          } else {
            buffer.append(c);
          }
          break;
        default:
          buffer.append(c);
      }
    }
    return buffer.toString();
  }

  /**
   * Puts the string in double quotes; backslashes and quotes inside get a backslash.
   */
  public static String quoteString(String s) {
    StringBuffer buffer = new StringBuffer(s.length() + 2);
    buffer.append('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"') {
        buffer.append('\\');
      }
      buffer.append(c);
    }
    buffer.append('"');
    return buffer.toString();
  }

  private PropertyEscaper() {
  }
}
