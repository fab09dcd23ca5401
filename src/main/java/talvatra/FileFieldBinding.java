package talvatra;

import java.io.File;

import javax.swing.text.JTextComponent;

/**
 * Passes the files set for a text component on to a {@link MultiLineTextPanel}.
 */
final class FileFieldBinding extends FileDropHandler {
    /**
     * Panel to update based on changes.
     */
    final MultiLineTextPanel listener;

    FileFieldBinding(JTextComponent component, boolean allowFiles, boolean allowFolders, MultiLineTextPanel listener) {
        super(component, allowFiles, allowFolders);
        this.listener = listener;
    }

    protected void setPath(File file) {
        // Every path the drop handler sets is forwarded; listener must not be null.
        listener.setFile(file);
    }
}
