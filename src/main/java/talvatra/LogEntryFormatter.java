/*
 * Renders a log entry as a one-line plain label or as an HTML tooltip, both built from revision
 * number, date, author and message. Missing date or author parts are left out. A missing revision
 * shows as "Earlier", and a missing plain-text message shows as "---". getLabel and getTooltip
 * cast their argument to LogEntry2 and delegate to the text and HTML forms.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

final class LogEntryFormatter implements LogFormatter {
    private final DateFormat dateFormat;

    public LogEntryFormatter(DateFormat dateFormat) {
        this.dateFormat = Guard.requireNonNull(dateFormat);
    }

    public String formatText(LogEntry2 entry) {
        StringBuffer sb = new StringBuffer();

        // Append the revision number
        sb.append(formatRevisionNumber(entry.getRevisionNumber()));
        // For example, revision 42 with date, author and message gives "42 (<date> - <author> -
        // <message>)"; with no date and no author it gives "42 (<message>)".
        sb.append(" (");

        // Append the date
        Date d = entry.getDate();
        if (d != null) {
            sb.append(dateFormat.format(d));
            sb.append(" - ");
        }

        // Append the author
        String author = entry.getAuthor();
        if (author != null) {
            sb.append(author);
            sb.append(" - ");
        }

        // Append the message
        String message = entry.getMessage();
        if (message != null) {
            sb.append(Formatter2.indentText(message));
        } else {
            sb.append("---");
        }

        sb.append(")");

        return sb.toString();
    }

    public String formatHtml(LogEntry2 entry) {
        StringBuffer sb = new StringBuffer();

        // Append the headline
        sb.append("<p><b>");
        sb.append(formatRevisionNumber(entry.getRevisionNumber()));
        sb.append("</b>");

        // In the HTML form each separator comes before its part rather than after, so the headline
        // never ends with a dangling " - ".
        Date d = entry.getDate();
        if (d != null) {
            sb.append(" - ");
            sb.append(dateFormat.format(d));
        }

        String author = entry.getAuthor();
        if (author != null) {
            sb.append(" - ");
            sb.append(author);
        }
        sb.append("</p>");

        // Append the message
        String message = Formatter2.toHtml(entry.getMessage());
        // The null check applies to the converted text, so the message paragraph is left out only
        // when toHtml returns null.
        if (message != null) {
            sb.append("<p>");
            sb.append(message);
            sb.append("</p>");
        }

        return SwingUtils.wrapInHtml(sb.toString());
    }

    private static String formatRevisionNumber(Long revision) {
        if (revision != null) {
            return String.valueOf(revision.longValue());
        }

        // A null revision becomes "Earlier" in both the text and HTML forms.
        return "Earlier";
    }

    public String getTooltip(Rankable entry) {
        // The tooltip is the HTML form.
        return formatHtml((LogEntry2) entry);
    }

    public String getLabel(Rankable entry) {
        // The label is the plain-text form.
        return formatText((LogEntry2) entry);
    }
}
