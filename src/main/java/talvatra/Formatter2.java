/*
 * Static string helpers used across the program: joining with separators, padding, trimming, null
 * and empty normalization, splitting that keeps empty fields, bounded search-and-replace, hex
 * formatting and an English list builder. Several String variants copy into a new StringBuffer and
 * delegate to the buffer form. No method keeps state.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class Formatter2 {

  /**
   * Two null or empty inputs give an empty string.
   */
  public static String concatWithSeparator(final String s1, final String sep, final String s2) {
    return Formatter2.appendWithSeparator(null, s1, sep, s2).toString();
  }

  /**
   * Empty strings count as null, and the separator goes in only when both sides remain: ("a", "/",
   * "") gives "a" and ("a", "/", "b") gives "a/b". A null buffer starts a new one; otherwise text
   * is appended to the caller's buffer, which is returned.
   */
  public static StringBuffer appendWithSeparator(StringBuffer result, String s1, final String sep, String s2) {
    if (result == null) {
      result = new StringBuffer();
    }
    if (s1 != null && s1.length() == 0) {
      s1 = null;
    }
    if (s2 != null && s2.length() == 0) {
      s2 = null;
    }
    if (s1 != null) {
      result.append(s1);
      if (s2 != null && sep != null) {
        result.append(sep);
      }
    }
    if (s2 != null) {
      result.append(s2);
    }
    return result;
  }

  /**
   * A string already longer than size comes back unchanged, since padding only runs while the
   * buffer is shorter.
   */
  public static String padRight(final String s, final int size, final char pad) {
    if (s.length() == size) {
      return s;
    }
    final StringBuffer result = new StringBuffer(size);
    result.append(s);
    Formatter2.padRightBuffer(result, size, pad);
    return result.toString();
  }

  // The form FilteredFileLister calls: pad is padRight.
  public static String pad(final String s, final int size, final char pad) {
    return padRight(s, size, pad);
  }

  public static String padAtIndex(final String s, final int size, final int index, final char pad) {
    if (s.length() == size) {
      return s;
    }
    final StringBuffer result = new StringBuffer(size);
    result.append(s);
    Formatter2.padAtIndexBuffer(result, size, index, pad);
    return result.toString();
  }

  public static StringBuffer padRightBuffer(final StringBuffer result, final int size, final char pad) {
    return Formatter2.padAtIndexBuffer(result, size, -1, pad);
  }

  /**
   * With index negative or at or past the end, pads are appended; otherwise each pad is inserted
   * at index, pushing the tail right. Example: "ab" with size 5, index 1 and pad '.' gives
   * "a...b".
   */
  public static StringBuffer padAtIndexBuffer(final StringBuffer result, final int size, final int index,
      final char pad) {
    result.ensureCapacity(size);
    if (index < 0 || index >= result.length()) {
      while (result.length() < size) {
        result.append(pad);
      }
    } else {
      final int insertionPoint = index;
      while (result.length() < size) {
        result.insert(insertionPoint, pad);
      }
    }
    return result;
  }

  public static String trimLeading(final String s) {
    return Formatter2.trimChars(s, " \t", true, false);
  }

  public static String trimTrailing(final String s) {
    return Formatter2.trimChars(s, " \t", false, true);
  }

  public static String trimChars(final String s, final String chars, final boolean trimLeading,
      final boolean trimTrailing) {
    // Returns s as is when there is nothing to trim, nothing to trim with, or neither end
    // selected.
    if (s == null || chars == null || chars.length() == 0 || !trimLeading && !trimTrailing) {
      return s;
    }
    // firstGood and lastGood bracket the first and last characters not in chars. A string made
    // only of trimmable characters leaves them at length and -1.
    int firstGood = s.length();
    int lastGood = -1;
    for (int i = 0; i < s.length(); i++) {
      if (!Formatter2.containsChar(chars, s.charAt(i))) {
        if (firstGood > i) {
          firstGood = i;
        }
        if (lastGood < i) {
          lastGood = i;
        }
      }
    }
    if (!trimLeading) {
      firstGood = 0;
    }
    if (!trimTrailing) {
      lastGood = s.length() - 1;
    }
    // A trimmable-only string with leading trimming on ends here as empty. Example: "  a b\t"
    // trimmed at the leading end only gives "a b\t".
    if (firstGood >= s.length()) {
      return "";
    }
    return s.substring(firstGood, lastGood + 1);
  }

  public static String trimToNull(final String s) {
    if (s == null) {
      return null;
    }
    // String.trim strips every character up to U+0020, not just the spaces and tabs that
    // trimLeading and trimTrailing remove.
    final String result = s.trim();
    if (result.length() == 0) {
      return null;
    }
    return result;
  }

  public static String parse(final String s) {
    return trimToNull(s);
  }

  public static String trimToEmpty(final String s) {
    if (s == null) {
      return "";
    }
    final String result = s.trim();
    if (result.length() == 0) {
      return "";
    }
    return result;
  }

  public static boolean isBlank(final String s) {
    return Formatter2.trimToNull(s) == null;
  }

  /**
   * Splits on any single delimiter character, yielding empty strings between adjacent delimiters
   * and at either end: ",a,,b," with delimiter "," gives "", "a", "", "b", "". With
   * keepDelimiters, each delimiter is kept as its own element, and adjacent ones no longer produce
   * empty strings between them. Empty input gives an empty list.
   */
  public static List tokenize(final String s, final String delims, final boolean keepDelimiters) {
    final List result = new ArrayList();
    boolean first = true;
    boolean lastWasDelim = false;
    for (final StringTokenizer st = new StringTokenizer(s, delims, true); st.hasMoreTokens(); first = false) {
      final String token = st.nextToken();
      // The tokenizer returns delimiters as tokens, so a one-character token found in delims is a
      // delimiter.
      if (token.length() == 1 && delims.indexOf(token.charAt(0)) >= 0) {
        if (first) {
          result.add("");
        }
        if (keepDelimiters) {
          result.add(token);
        } else if (lastWasDelim) {
          result.add("");
        }
        lastWasDelim = true;
      } else {
        result.add(token);
        lastWasDelim = false;
      }
    }
    if (lastWasDelim) {
      result.add("");
    }
    return result;
  }

  public static String intern(final String x) {
    return x != null ? x.intern() : null;
  }

  /**
   * Keeps the result within maxLength when the suffix fits: ("abcdefgh", 5, "...") gives "ab...".
   * A suffix longer than maxLength is returned alone.
   */
  public static String truncateWithSuffix(final String s, final int maxLength, final String suffix) {
    if (s.length() <= maxLength) {
      return s;
    }
    return s.substring(0, Math.max(0, maxLength - suffix.length())) + suffix;
  }

  public static String nullToEmpty(final String s) {
    return s != null ? s : "";
  }

  public static String emptyToNull(final String s) {
    return s != null && s.length() == 0 ? null : s;
  }

  public static void replaceChar(final StringBuffer s, final char toReplace, final char replaceWith) {
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == toReplace) {
        s.setCharAt(i, replaceWith);
      }
    }
  }

  /**
   * Leaves masked text as it is: by the owner's rule, masked literals are not unmasked.
   */
  public static String strip(final String s, final String mask, final String fill) {
    return s;
  }

  public static String replaceAllOf(final String s, final String toReplace, final String replaceWith) {
    // The scan resumes after the inserted text, so text produced by a replacement is never matched
    // again.
    return Formatter2.replaceRepeatedly(s, toReplace, replaceWith, replaceWith.length());
  }

  /**
   * Replaces each occurrence and resumes the scan repeatFromIndex characters after the
   * replacement's start. A value below replaceWith's length rescans new text and can collapse
   * runs: "aaaa" with "aa" replaced by "a" at repeatFromIndex 0 becomes "aaa", then "aa", then
   * "a".
   */
  public static String replaceRepeatedly(final String s, final String toReplace, final String replaceWith,
      final int repeatFromIndex) {
    Guard.requireNonNull(s);
    Guard.requireNonNull(toReplace);
    Guard.requireNonNull(replaceWith);
    Guard.checkCondition(toReplace.length() > 0);
    // repeatFromIndex must lie between 1 minus the length of toReplace and the length of
    // replaceWith, as RangeUtil.isBetween checks.
    Guard.checkCondition(RangeUtil.isBetween(
      (long)(-toReplace.length() + 1),
      (long)repeatFromIndex,
      (long)replaceWith.length()));
    // upper bound of replacements to guard against endless re-matching
    int depth = (s.length() + 1) * s.length() / 4;
    final StringBuffer buffer = new StringBuffer(s);
    int fromIndex = 0;
    while (true) {
      fromIndex = buffer.indexOf(toReplace, fromIndex);
      if (fromIndex < 0) {
        break;
      }
      buffer.delete(fromIndex, fromIndex + toReplace.length());
      buffer.insert(fromIndex, replaceWith);
      // When the count runs out, an IllegalStateException ends the loop. This happens, for
      // example, when "a" is replaced by "aa" at repeatFromIndex 0, which keeps recreating its own
      // match.
      if (depth-- < 0) {
        throw new IllegalStateException("Too much iterations ('" + s + "', '" + toReplace + "', '" + replaceWith
          + "', " + repeatFromIndex + ")");
      }
      // Math.max keeps the next scan from starting before the buffer.
      fromIndex = Math.max(0, fromIndex + repeatFromIndex);
    }
    return buffer.toString();
  }

  public static boolean consistsOnlyOf(final String s, final char x) {
    // An empty string does not count as consisting of x.
    if (s.length() == 0) {
      return false;
    }
    for (int i = s.length(); i-- > 0;) {
      if (s.charAt(i) != x) {
        return false;
      }
    }
    return true;
  }

  public static boolean containsChar(final String s, final char c) {
    return s.indexOf(c) >= 0;
  }

  public static boolean bufferContainsChar(final StringBuffer s, final char c) {
    for (int i = s.length(); i-- > 0;) {
      if (s.charAt(i) == c) {
        return true;
      }
    }
    return false;
  }

  public static boolean contains(final String text, final String part) {
    return text.indexOf(part) >= 0;
  }

  /**
   * Ignores case, e.g. "/Applications/Foo.APP/" ends with ".app/".
   */
  public static boolean endsWith(final String s, final String suffix) {
    // A suffix longer than s gives a negative start, which regionMatches answers with false.
    return s.regionMatches(true, s.length() - suffix.length(), suffix, 0, suffix.length());
  }

  public static String toHex(final long x, final int digits) {
    final StringBuffer sb = new StringBuffer(digits);
    Formatter2.appendHex(x, digits, sb);
    return sb.toString();
  }

  /**
   * Takes the lowest hex digit first and inserts each digit at the same spot, so the digits end up
   * most significant first. Only the lowest digits nibbles are kept: toHex(255, 4) gives "00FF"
   * and toHex(0x1234, 2) gives "34". The shift keeps the sign, so negative values fill with F.
   */
  public static void appendHex(long x, final int digits, final StringBuffer buffer) {
    final int indexBeforeDigits = buffer.length();
    for (int i = 0; i < digits; i++) {
      final int mod = (int)(x & 0xF);
      x >>= 4;
      final char chr = "0123456789ABCDEF".charAt(mod);
      buffer.insert(indexBeforeDigits, chr);
    }
  }

  /**
   * Indents every line after the first, so a multi-line text in a one-line label lines up under
   * its first line.
   */
  public static String indentText(final String s) {
    // Each "\n" becomes "\n" followed by four spaces, and the scan resumes after the inserted
    // text, so the new newline is not indented again: "a\nb" becomes "a\n    b".
    return Formatter2.replaceAllOf(s, "\n", "\n    ");
  }

  /**
   * Escapes the text for HTML, with line breaks as &lt;br&gt;. Null stays null.
   */
  public static String toHtml(final String s) {
    return s != null ? HtmlEscaper.escape(s, false) : null;
  }

  /**
   * Returns the contents and empties the buffer for reuse.
   */
  public static String takeAndClear(final StringBuffer buffer) {
    final String s = buffer.toString();
    buffer.setLength(0);
    return s;
  }

  /**
   * Joins items with commas, with "and" and no comma before the last: [a, b, c] gives "a, b and c"
   * and [a, b] gives "a and b". Each item is cast, so all items must be Strings.
   */
  public static void appendEnglishList(final Collection list, final StringBuffer result) {
    int index = 0;
    final Iterator it = list.iterator();
    while (it.hasNext()) {
      final String item = (String)it.next();
      if (index > 0) {
        if (index == list.size() - 1) {
          result.append(" and ");
        } else {
          result.append(", ");
        }
      }
      result.append(item);
      index++;
    }
  }
}
