package talvatra;

/**
 * Titles of the log window's menus.
 */
public final class MenuNames {
    public static String fileMenu() {
        return MenuLabels.file();
    }

    public static String revisionMenu() {
        return "Revision";
    }

    public static String pathMenu() {
        return "Path";
    }
}
