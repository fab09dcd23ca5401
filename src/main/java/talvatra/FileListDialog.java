/*
 * Edits a list of files kept as newline-separated absolute paths in an unwrapped text area, with
 * path hints and completion attached to it. The text is the only store: getFiles parses it,
 * setFiles rewrites it, and runTask asks the resolver for a file and appends it through addFile.
 * validateFiles rejects any list entry that is not an existing regular file.
 */
package talvatra;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.border.Border;

public final class FileListDialog extends BasePanel {
    private final FileResolver fileChooser;
    private final ActionSource context;

    public static FileListDialog create(String label, FileResolver chooser, ActionSource context) {
        TextAreaField field = new TextAreaField(label);
        field.setLineWrapping(false);

        SwingUtils.setFixedSize(field.getTextComponent(), new Dimension(250, 80));

        FileListDialog dialog = new FileListDialog(field, chooser, context);
        // The helpers are not stored; each is handed the text component, and the completion also
        // gets the dialog.
        new PathHintProvider(field.getTextComponent(), false);
        new TextFileCompletion(field.getTextComponent(), true, false, dialog);

        return dialog;
    }

    private FileListDialog(TextAreaField field, FileResolver chooser, ActionSource context) {
        super(field, false);
        this.fileChooser = Guard.requireNonNull(chooser);
        this.context = Guard.requireNonNull(context);

        getAction().setIcon(Icons.getEditorFileChooserIcon());
        Border border = field.computeBorder();
        getFieldComponent().setBorder(border);
    }

    protected void runTask() {
        File file = fileChooser.resolveFile(context, null);
        if (file != null) {
            addFile(file);
        }
        setModified(true);
    }

    public void setFiles(List files) {
        ((TextAreaField) getComponent()).setText2(joinFilePaths(files));
    }

    public List getFiles() {
        List strings = Formatter2.tokenize(((TextAreaField) getComponent()).getText3(), "\n", false);

        List files = new ArrayList();
        for (Iterator iter = strings.iterator(); iter.hasNext(); ) {
            String path = (String) iter.next();
            files.add(new File(path));
        }

        return files;
    }

    public void validateFiles(List files) throws ItemException {
        for (Iterator iter = files.iterator(); iter.hasNext(); ) {
            File file = (File) iter.next();
            // isFile is false for directories as well as missing paths, and the first such entry
            // stops the check.
            if (!file.isFile()) {
                throw new ItemException(this, "File '" + file + "' does not exist!");
            }
        }
    }

    private void addFile(File file) {
        List files = getFiles();
        // Removing an equal entry first makes re-adding a file move it to the end instead of
        // listing it twice, so [a, b] plus a gives [b, a].
        files.remove(file);
        files.add(file);
        setFiles(files);
    }

    private static String joinFilePaths(List files) {
        StringBuffer sb = new StringBuffer();

        boolean first = true;
        for (Iterator iter = files.iterator(); iter.hasNext(); ) {
            File file = (File) iter.next();
            if (!first) {
                sb.append("\n");
            }

            // Paths are written absolute and joined without a trailing newline, so an empty list
            // gives empty text.
            sb.append(file.getAbsolutePath());

            first = false;
        }

        return sb.toString();
    }

    static void addFileTo(FileListDialog dialog, File file) {
        dialog.addFile(file);
    }
}
