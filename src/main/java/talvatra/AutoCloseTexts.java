/*
 * Supplies fixed English texts for the auto-close option, its countdown in seconds and a file
 * label.
 */
package talvatra;

final class AutoCloseTexts {
    public static String autoCloseLabel() {
        return "Close automatically on success";
    }

    public static String autoCloseCountdown(int seconds) {
        return new StringBuffer().append("Close automatically in ").append(seconds).append(" seconds").toString();
    }

    public static String fileLabel() {
        return "File";
    }
}
