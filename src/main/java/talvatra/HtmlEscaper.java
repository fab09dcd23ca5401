/*
 * Turns plain text into HTML-safe text: markup characters become entities, a newline becomes <br>,
 * other control characters become spaces, and characters from 128 up become references.
 * toHtmlColor builds a color string from '#' and the three channels.
 */
package talvatra;

import java.awt.Color;

public class HtmlEscaper
{
    public static StringBuffer appendEscaped(String plain, StringBuffer buf)
    {
        return appendEscaped(plain, false, buf);
    }

    /**
     * A null input appends nothing and returns the same buffer. For example, "a<b\nc" appends
     * "a&lt;b<br>c".
     */
    private static StringBuffer appendEscaped(String plain, boolean replaceSpace, StringBuffer buf)
    {
        if (plain == null)
        {
            return buf;
        }

        int ln = plain.length();
        for (int i = 0; i < ln; i++)
        {
            char c = plain.charAt(i);
            switch (c)
            {
                case '<':
                    buf.append("&lt;");
                    break;
                case '>':
                    buf.append("&gt;");
                    break;
                case '&':
                    buf.append("&amp;");
                    break;
                case '\"':
                    buf.append("&quot;");
                    break;
                // This case is matched before the control-character test in default, so a newline
                // yields <br> rather than the space that other characters below 32, such as tab,
                // get.
                case '\n':
                    buf.append("<br>");
                    break;
                // These characters get named entities. Any other character from 128 up is written
                // as a numeric reference; for example 'é' becomes "&#233;".
                case '§':
                    buf.append("&sect;");
                    break;
                case 'Ä':
                    buf.append("&Auml;");
                    break;
                case 'Ö':
                    buf.append("&Ouml;");
                    break;
                case 'Ü':
                    buf.append("&Uuml;");
                    break;
                case 'ß':
                    buf.append("&szlig;");
                    break;
                case 'ä':
                    buf.append("&auml;");
                    break;
                case 'ö':
                    buf.append("&ouml;");
                    break;
                case 'ü':
                    buf.append("&uuml;");
                    break;
                default:
                    // replaceSpace turns spaces into &nbsp;, so they are not collapsed in HTML.
                    if (replaceSpace && c == ' ')
                    {
                        buf.append("&nbsp;");
                    }
                    else if (c < 32)
                    {
                        buf.append(" ");
                    }
                    else if (c < 128)
                    {
                        // Characters from 32 to 127, including the single quote, pass through
                        // unchanged.
                        buf.append(c);
                    }
                    else
                    {
                        buf.append("&#").append((int) c).append(";");
                    }
                    break;
            }
        }

        return buf;
    }

    public static String escape(String plain, boolean replaceSpace)
    {
        // Unlike appendEscaped, plain must not be null here, because its length sizes the buffer:
        // 90 characters give a capacity of 100.
        StringBuffer buf = new StringBuffer(plain.length() * 10 / 9);
        appendEscaped(plain, replaceSpace, buf);
        return buf.toString();
    }

    public static String toHtmlColor(Color color)
    {
        // Seven characters: the '#' plus the two digits asked of appendHex for each of the three
        // channels.
        StringBuffer buffer = new StringBuffer(7);
        buffer.append('#');
        Formatter2.appendHex(color.getRed(), 2, buffer);
        Formatter2.appendHex(color.getGreen(), 2, buffer);
        Formatter2.appendHex(color.getBlue(), 2, buffer);
        return buffer.toString();
    }
}
