/*
 * Provides fixed English texts for the command and arguments fields and builds placeholder
 * messages. The two public placeholder methods share buildPlaceholderMessage, which lists the
 * escaped names of the given setting entries.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ValidationMessages {
    public static String getCommandLabel() {
        return "Command";
    }

    public static String getArgumentsLabel() {
        return "Arguments";
    }

    public static String getCommandEmptyMessage() {
        return "The Command must not be empty!";
    }

    public static String getArgumentsEmptyMessage() {
        return "The Arguments must not be empty!";
    }

    public static String getArgumentsPlaceholderMessage(Collection placeholders) {
        return buildPlaceholderMessage(placeholders, "The Arguments require the placeholder");
    }

    public static String getPlaceholderRequiredMessage(Collection placeholders) {
        return buildPlaceholderMessage(placeholders, "You must use the placeholder");
    }

    private static String buildPlaceholderMessage(Collection placeholders, String msg) {
        // A null or empty collection fails this check, so callers must pass at least one
        // SettingEntry.
        Guard.checkCondition(placeholders != null && placeholders.size() > 0);

        List placeholders_ = new ArrayList(placeholders.size());
        for (final Iterator i = placeholders.iterator(); i.hasNext();) {
            SettingEntry arg = (SettingEntry) i.next();
            placeholders_.add(arg.getEscapedName());
        }

        StringBuffer msg_ = new StringBuffer();
        msg_.append(msg);
        // Plural only for more than one entry: two entries give "You must use the placeholders ",
        // then the English list of their escaped names and a period.
        if (placeholders.size() > 1) {
            msg_.append('s');
        }
        msg_.append(' ');
        Formatter2.appendEnglishList(placeholders_, msg_);
        msg_.append(".");

        return msg_.toString();
    }
}
