package talvatra;

/**
 * Creates the file choosers of the dialogs: with a default file name formatter the chooser saves,
 * without one it opens.
 */
public final class FileChooserBase {

    private FileChooserBase() {
    }

    /**
     * The JFileChooser is used for directories only where the look and feel gives it a native
     * appearance.
     */
    public static boolean isJFileChooserEnabled() {
        return Platform.isMacLookAndFeel();
    }

    public static FileResolver create(DescribedFileFilter filter, FileAcceptor options, Formatter defaultFileName) {
        return create(filter, options, defaultFileName, null);
    }

    public static FileResolver create(DescribedFileFilter filter, FileAcceptor options, Formatter defaultFileName, String title) {
        if (defaultFileName == null) {
            return FileChooserSelector.create(title, filter, options);
        }
        return FileChooserSelector.createWithOptions(title, filter, options, defaultFileName);
    }
}
