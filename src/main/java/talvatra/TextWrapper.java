/*
 * Wraps text into lines of roughly an ideal length, breaking after a separator character. Existing
 * newlines are kept, and each paragraph between them is wrapped separately. Within a paragraph,
 * candidate break points shorter than the minimum are remembered as fallbacks. Candidates within
 * the bounds are compared by distance to the ideal length. Past the maximum, the best earlier
 * candidate is used, or the text is cut at the maximum.
 */
package talvatra;

import java.util.StringTokenizer;

/**
 * Wraps text into lines close to an ideal length, breaking at separator characters.
 */
public class TextWrapper {

    /**
     * Tolerance of 5 on each side: wrap(s, 60) uses minimum 55, ideal 60 and maximum 65.
     */
    public static String wrap(String source, int size) {
        TextWrapper wrapper = new TextWrapper(size - 5, size, size + 5);
        return wrapper.wrapText(source);
    }

    public static String wrapRange(String source, int min, int max) {
        // Mirrors the range below min: wrapRange(s, 40, 50) uses 30, 40, 50. With max more than
        // twice min, e.g. 10 and 30, the minimum is -10 and breaks the constructor's condition.
        TextWrapper wrapper = new TextWrapper(min - (max - min), min, max);
        return wrapper.wrapText(source);
    }

    private final int minLength;

    private final int idealLength;

    private final int maxLength;

    private final String separators = " .,;";

    private final String lineSeparator;

    private String extraBreakChars = "";

    public TextWrapper(int minLength, int idealLength, int maxLength) {
        this(minLength, idealLength, maxLength, "\n");
    }

    private TextWrapper(int minLength, int idealLength, int maxLength,
                        String lineSeparator) {
        // Requires 0 <= minLength <= idealLength <= maxLength.
        Guard.checkCondition(minLength >= 0 && idealLength >= minLength && maxLength >= idealLength);
        this.minLength = minLength;
        this.idealLength = idealLength;
        this.maxLength = maxLength;
        this.lineSeparator = lineSeparator;
    }

    public String wrapText(String src) {
        try {
            // Any exception while wrapping is logged, and the source is returned unwrapped.
            return wrapLines(src);
        } catch (Exception e) {
            Guard.logException(src, e);
            return src;
        }
    }

    private boolean isSeparator(char ch) {
        return Formatter2.containsChar(separators, ch);
    }

    private boolean isExtraBreak(char ch) {
        return Formatter2.containsChar(extraBreakChars, ch);
    }

    private boolean isBreakPoint(String str, int pos) {
        char crh = charAt(pos, str);
        // The separators are space, period, comma and semicolon.
        if (isExtraBreak(crh) || !isSeparator(crh)) {
            return false;
        }
        char prev = charAt(pos - 1, str);
        if (isExtraBreak(prev)) {
            return false;
        }
        char next = charAt(pos + 1, str);
        if (isExtraBreak(next)) {
            return false;
        }
        // avoid separator chars in numbers: "3.5";
        return !Character.isDigit(prev) || !Character.isDigit(next);
    }

    private String wrapLines(String src) {
        String sep = "\n";
        if (src == null) {
            // A null source yields an empty string.
            return "";
        }
        StringBuffer buff = new StringBuffer(src.length() + 20);
        // With returnDelims set, each newline comes back as its own token and is copied as is;
        // only the text between newlines is wrapped.
        StringTokenizer tok = new StringTokenizer(src, "\n", true);
        while (tok.hasMoreTokens()) {
            String paragraph = tok.nextToken();
            if (paragraph.length() == 1 && sep.indexOf(paragraph.charAt(0)) >= 0) { // new line
                buff.append(paragraph);
            } else {
                buff.append(wrapParagraph(paragraph));
            }
        }
        return buff.toString();
    }

    private String wrapParagraph(String txt) {
        StringBuffer buff = new StringBuffer(txt.length() + 20);
        int last = -1; // index after last break point
        int lastActual = -1;
        int lastExtra = -1; // last break position below the minimum length
        int length = 0;
        boolean append = false;
        // Candidate lengths end just after a break point or at or beyond the paragraph end.
        // Example with min 5, ideal 10, max 15 on "aaaa bbbb cccc dddd": length 5 is remembered.
        // Length 10 hits the ideal exactly and wins, giving "aaaa bbbb". The rest "cccc dddd" ends
        // up broken at its own end.
        while (txt.length() > 0) {
            length++;
            // check: break long string anywhere
            if (!(length >= txt.length()) && !(length < 1) && !isBreakPoint(txt, length - 1)) {
                continue;
            }
            int actual = length;
            int breakPos = -1;
            // Candidates under the minimum only serve as a fallback for an over-long line without
            // a better break.
            if (actual < minLength) {
                lastExtra = length;
                continue; // check next position
            } else if (actual > maxLength) {
                if (last == -1) {
                    if (lastExtra >= 0) {
                        breakPos = lastExtra;
                    } else {
                        // No break point at all: the line is cut hard at maxLength, e.g. a
                        // 20-character word with max 15 gives 15 and then 5 characters.
                        breakPos = maxLength;
                    }
                } else {
                    breakPos = last;
                }
            } else {
                if (last == -1 || actual < idealLength) {
                    last = length;
                    lastActual = actual;
                    continue; // check next position
                }
                // Picks whichever of the remembered and current candidate lies closer to the
                // ideal; a tie goes to the current one.
                if (Math.abs(lastActual - idealLength) < Math.abs(actual
                        - idealLength)) {
                    breakPos = last;
                } else {
                    breakPos = length;
                }
            }
            if (breakPos == -1) {
                continue; // check next position
            }
            // Candidates past the paragraph end are cut back to its length.
            breakPos = Math.min(breakPos, txt.length());
            if (append) {
                buff.append(lineSeparator);
            }
            // trim drops the space that triggered the break from the line ends; a period or comma
            // stays at the end of its line.
            buff.append(txt.substring(0, breakPos).trim());
            append = true;
            // repeat with rest of string
            txt = txt.substring(breakPos);
            // Resets the search for the remaining text.
            length = 0;
            last = -1;
            lastActual = -1;
            lastExtra = -1;
        }
        return buff.toString();
    }

    private static char charAt(int idx, String txt) {
        if (idx < 0 || idx >= txt.length()) {
            // Out-of-range positions give '\0', which is neither a separator nor a digit, so the
            // paragraph edges never block a break.
            return '\0';
        }
        return txt.charAt(idx);
    }
}
