/*
 * Holds shared icons as static constants, each read through loadIcon from a resource under
 * /images/q/, and hands them out through static getters. Static blocks and field initialisers run
 * in text order, so icons derived from others, such as the centred small menu chooser icon and the
 * tiles cut from sprite sheets by IconGrid, rely on their source image being loaded earlier in the
 * class. Every getter returns the same shared instance on each call, except blankIcon, which
 * builds a new one.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * All icons load eagerly when the class initialises; a missing resource logs and ends the process.
 */
public final class Icons {

    /**
     * Callers pass only a file name, which is appended to the fixed folder prefix; for example
     * "error.png" becomes "/images/q/error.png".
     */
    private static ImageIcon loadIcon(String mappedName) {
        // Only MissingResourceException is caught here; any other exception thrown while loading
        // escapes the static initialiser, so class initialisation fails with an
        // ExceptionInInitializerError.
        try {
            return SwingUtils.loadIcon("/images/q/" + mappedName);
        }
        catch (MissingResourceException e) {
            // The exception is logged before the process exits, so the name of the missing
            // resource is recorded, and exit status 1 marks the failure.
            Guard.logException(e);
            System.exit(1);
        }
        // Reached only if System.exit returns, which it normally does not.
        return null;
    }

    private static final Icon COMPUTER_ICON;

    static {
        // Each single-image icon is assigned from a local variable inside its own static block, so
        // it is set exactly once, as a static final field requires.
        final ImageIcon computer1 = loadIcon("computer.gif");
        COMPUTER_ICON = computer1;
    }

    private static final Icon DATABASE_ICON;

    static {
        final ImageIcon icon = loadIcon("database.gif");
        DATABASE_ICON = icon;
    }

    private static final Icon EDITOR_CHOOSER_ICON;

    static {
        final ImageIcon icon = loadIcon("editor-chooser.gif");
        EDITOR_CHOOSER_ICON = icon;
    }

    private static final Icon EDITOR_FILE_CHOOSER_ICON;

    static {
        final ImageIcon icon = loadIcon("editor-filechooser.png");
        EDITOR_FILE_CHOOSER_ICON = icon;
    }

    private static final Icon EDITOR_MENU_CHOOSER_ICON;

    static {
        final ImageIcon icon = loadIcon("editor-menuchooser.gif");
        EDITOR_MENU_CHOOSER_ICON = icon;
    }

    /**
     * Must come after the block that sets EDITOR_MENU_CHOOSER_ICON, since static initialisers run
     * in text order.
     */
    private static final Icon EDITOR_MENU_CHOOSER_SMALL_ICON = CenteredIcon.wrapCentered(16, 16, EDITOR_MENU_CHOOSER_ICON);

    private static final Icon ERROR_ICON;

    static {
        final ImageIcon icon = loadIcon("error.png");
        ERROR_ICON = icon;
    }

    private static final Icon FILE_ICON;

    private static final Icon FOLDER_ICON;

    static {
        // A 12x12 grid: cell (0,0) is the file icon and (0,1) the folder icon.
        final IconGrid icons = new IconGrid(loadIcon("files.png"), 12, 12, 0);
        // Both tiles come from one IconGrid built from a single loaded sheet, so the image is read
        // once.
        FILE_ICON = icons.createTile(0, 0);
        FOLDER_ICON = icons.createTile(0, 1);
    }

    private static final Icon INFO_ICON;

    static {
        final ImageIcon icon = loadIcon("info.png");
        INFO_ICON = icon;
    }

    private static final Icon HELP_CLOSED_ICON;

    static {
        final ImageIcon icon = loadIcon("help-closed-book.gif");
        HELP_CLOSED_ICON = icon;
    }

    private static final Icon HELP_OPEN_ICON;

    static {
        final ImageIcon icon = loadIcon("help-open-book.gif");
        HELP_OPEN_ICON = icon;
    }

    private static final Icon LOADING_ICON;

    static {
        final ImageIcon icon = loadIcon("loading.gif");
        LOADING_ICON = icon;
    }

    private static final IconPair DIRECTORY_ICON_0;

    private static final IconPair DIRECTORY_ICON_1;

    private static final IconPair DIRECTORY_ICON_2;

    private static final IconPair DIRECTORY_ICON_3;

    static {
        // One 16x16 sheet shared by all four directory pairs, picked by index 0 to 3.
        final IconGrid icons = new IconGrid(loadIcon("directories.png"), 16, 16, 0);
        // All four pairs share one grid, and only the index passed to IconPair tells them apart.
        DIRECTORY_ICON_0 = new IconPair(0, icons);
        DIRECTORY_ICON_1 = new IconPair(1, icons);
        DIRECTORY_ICON_2 = new IconPair(2, icons);
        DIRECTORY_ICON_3 = new IconPair(3, icons);
    }

    private static final Icon QUESTION_ICON;

    static {
        final ImageIcon icon = loadIcon("question.png");
        QUESTION_ICON = icon;
    }

    private static final Icon TIP_ICON;

    static {
        final ImageIcon icon = loadIcon("tip.gif");
        TIP_ICON = icon;
    }

    private static final Icon WARNING_ICON;

    static {
        final ImageIcon icon = loadIcon("warning.png");
        WARNING_ICON = icon;
    }

    static {
        // Assigning these fields before their declarations is legal in Java; the grid uses 10x10
        // tiles with a spacing argument of 1.
        final IconGrid icons = new IconGrid(loadIcon("wizard-steps-markers.gif"), 10, 10, 1);
        // Here the first tile argument changes between the two markers, whereas the files sheet
        // changes the second, so the two sheets are indexed along different axes.
        WIZARD_MARKER_DONE = icons.createTile(0, 0);
        WIZARD_MARKER_CURRENT = icons.createTile(1, 0);
    }

    private static final Icon WIZARD_MARKER_DONE;

    private static final Icon WIZARD_MARKER_CURRENT;

    private static final Icon CLEAR_ICON;

    static {
        final ImageIcon icon = loadIcon("small-clear.png");
        CLEAR_ICON = icon;
    }

    public static Icon getComputerIcon() {
        return COMPUTER_ICON;
    }

    public static IconPair getDirectoryIcon0() {
        return DIRECTORY_ICON_0;
    }

    public static IconPair getDirectoryIcon1() {
        return DIRECTORY_ICON_1;
    }

    public static IconPair getDirectoryIcon2() {
        return DIRECTORY_ICON_2;
    }

    public static IconPair getDirectoryIcon3() {
        return DIRECTORY_ICON_3;
    }

    public static Icon getEditorChooserIcon() {
        return EDITOR_CHOOSER_ICON;
    }

    public static Icon getEditorFileChooserIcon() {
        return EDITOR_FILE_CHOOSER_ICON;
    }

    /**
     * The getter returns the centred 16x16 wrapper, not the image loaded from
     * editor-menuchooser.gif.
     */
    public static Icon getEditorMenuChooserSmallIcon() {
        return EDITOR_MENU_CHOOSER_SMALL_ICON;
    }

    public static Icon getErrorIcon() {
        return ERROR_ICON;
    }

    public static Icon getFileIcon() {
        return FILE_ICON;
    }

    public static Icon getFolderIcon() {
        return FOLDER_ICON;
    }

    public static Icon getInfoIcon() {
        return INFO_ICON;
    }

    public static Icon getHelpClosedIcon() {
        return HELP_CLOSED_ICON;
    }

    public static Icon getHelpOpenIcon() {
        return HELP_OPEN_ICON;
    }

    public static Icon getLoadingIcon() {
        return LOADING_ICON;
    }

    /**
     * Builds a new SizedIcon on each call rather than returning a cached constant, so no caller
     * shares its instance with another.
     */
    public static Icon blankIcon() {
        return new SizedIcon(16, 16);
    }

    public static Icon getQuestionIcon() {
        return QUESTION_ICON;
    }

    public static Icon getWarningIcon() {
        return WARNING_ICON;
    }

    public static Icon getWizardMarkerDone() {
        return WIZARD_MARKER_DONE;
    }

    public static Icon getWizardMarkerCurrent() {
        return WIZARD_MARKER_CURRENT;
    }

}
