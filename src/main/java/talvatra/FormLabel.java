package talvatra;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A label for labels attached to dialogs.
 */
public final class FormLabel extends JLabel {

    /**
     * Whether a colon should be appended by default.
     */
    private static boolean colonSuffix;
    private final ChangeEvent2 helper;


    public static FormLabel create(String text, ChangeEvent2 helper) {
        return new FormLabel(withColon(text), helper);
    }


    public static JLabel createLabel(String text) {
        return new FormLabel(withColon(text), null);
    }


    private FormLabel(String text, ChangeEvent2 helper) {
        Guard.requireNonNull((Object) text);
        this.helper = helper;

        // Alignment reads the static setting at construction, so later changes affect only new
        // labels.
        if (rightAligned) {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        setText(text);
    }


    public static void setColonSuffix(boolean colonSuffix) {
        FormLabel.colonSuffix = colonSuffix;
    }

    public static void setRightAligned(boolean b) {
        rightAligned = b;
    }

    /**
     * Whether a label should be aligned at right.
     */
    private static boolean rightAligned;

    /**
     * For example, with suffixes on and parsable text, "Name" becomes "Name:".
     */
    public static String withColon(String s) {

        String withColon = s;

        boolean useColon = true;
        // No colon is added when suffixes are off, when the text already ends with one, or when
        // Formatter2.trimToNull gives null (blank text).
        if (!colonSuffix || s.endsWith(":") || Formatter2.parse(s) == null) {
            useColon = false;
        }

        if (useColon) {
            withColon = s + ":";
        }

        return withColon;
    }

    public String toString() {
        return getText();
    }
}
