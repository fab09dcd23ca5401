/*
 * Supplies the fixed English texts for the MIME-type dialog. The later getters return the basic
 * ones, so each text is defined in one place.
 */
package talvatra;

/**
 * User-visible strings for changing the MIME type.
 */
public final class MimeTypeStrings {

    public static String getMimeTypeLabel() {
        // The label gets an ellipsis through UiStrings.
        return Messages.withEllipsis("MIME-Type");
    }

    public static String getMimeTypeDescription() {
        return "Change the MIME-type (text/binary).";
    }

    public static String getChangeMimeTypeTitle() {
        return "Change MIME-Type";
    }

    public static String getTextLabel() {
        return "Text";
    }

    public static String getBinaryLabel() {
        return "Binary";
    }

    public static String getCustomLabel() {
        return "Custom";
    }

    public static String getTypeLabel() {
        return "Type";
    }

    public static String getForceLabel() {
        return "Force";
    }

    /**
     * The title reuses the dialog title text, so changing getChangeMimeTypeTitle changes both.
     */
    public static String getTitle() {
        return getChangeMimeTypeTitle();
    }

    /**
     * The option labels map by position: default gives Text, custom gives Binary, none gives
     * Custom, and extra gives Force.
     */
    public static String getDefaultOptionLabel() {
        return getTextLabel();
    }

    public static String getCustomOptionLabel() {
        return getBinaryLabel();
    }

    public static String getNoneOptionLabel() {
        return getCustomLabel();
    }

    public static String getExtraOptionLabel() {
        return getForceLabel();
    }

}
