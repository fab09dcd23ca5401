package talvatra;

import java.io.File;

import javax.swing.JFileChooser;

/** Implementation of FileSelector delegating all calls to JFileChooser. */
final class FileChooserSelector implements FileResolver {

    private final DescribedFileFilter filter;
    private final boolean saveMode;
    private final String title;

    public static FileResolver create(String title, DescribedFileFilter filter, FileAcceptor options) {
        return new FileChooserSelector(filter, options, null, false, title);
    }

    public static FileResolver createWithOptions(String title, DescribedFileFilter filter, FileAcceptor options, Formatter defaultFileName) {
        return new FileChooserSelector(filter, options, defaultFileName, true, title);
    }

    /**
     * The options and initial text arguments are not stored.
     */
    private FileChooserSelector(DescribedFileFilter filter, FileAcceptor options, Formatter initialText, boolean saveMode, String title) {
        this.filter = filter;
        this.saveMode = saveMode;
        this.title = title;
    }

    public File resolveFile(ActionSource parent, File initialDir) {
        final JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogType(saveMode ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
        chooser.setMultiSelectionEnabled(false);

        if (initialDir != null) {
            // Passing a directory as the selected file opens the chooser inside it.
            chooser.setSelectedFile(initialDir);
        }

        if (filter != null) {
            // The wrapper reads the filter back through getFilter.
            chooser.setFileFilter(new OwnerFileFilter(this));
        }

        final String dialogTitle = title != null ? title : chooser.getUI().getDialogTitle(chooser);
        if (!MessageDialogs.confirmChooser(chooser, dialogTitle, parent)) {
            // Null when the dialog is cancelled.
            return null;
        }

        return chooser.getSelectedFile();
    }

    static DescribedFileFilter getFilter(FileChooserSelector selector) {
        return selector.filter;
    }
    
}
