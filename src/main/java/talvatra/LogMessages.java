/*
 * Supplies static label and tooltip texts for the zoom and image-export actions of a log view. The
 * export label alone goes through Messages.withEllipsis; the others return fixed strings.
 */
package talvatra;

public class LogMessages {

    public static String zoomInLabel() {
        return "Zoom In";
    }

    public static String zoomInTooltip() {
        return "Zoom into the log showing more details.";
    }

    public static String zoomOutLabel() {
        return "Zoom Out";
    }

    public static String zoomOutTooltip() {
        return "Zoom out of the log showing less details.";
    }

    public static String exportImageLabel() {
        return Messages.withEllipsis("Export as Image");
    }

    public static String exportImageTooltip() {
        return "Export the log as image file.";
    }

}
