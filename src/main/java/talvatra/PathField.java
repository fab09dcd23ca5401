/*
 * Text field with a button that opens a file chooser and writes the chosen absolute path into the
 * field. The multiple flag appends a new choice to existing text with a semicolon instead of
 * replacing it. It can be set only through the private constructor, and the public constructor
 * passes false. getFile turns the current text into a File, or returns null when getTextOrNull
 * gives null.
 */
package talvatra;

import java.io.File;

import javax.swing.JTextField;

public class PathField extends ButtonTextField {
    private final boolean multiple;
    private final ActionSource mode;

    public PathField(String name, ActionSource mode) {
        this(name, mode, false);
    }

    private PathField(String name, ActionSource mode, boolean multiple) {
        super(name);
        this.mode = Guard.requireNonNull(mode);
        this.multiple = multiple;
        setIcon(Icons.getEditorFileChooserIcon());
    }

    protected JTextField newField() {
        JTextField field = super.newField();
        TextComponentKeymaps.install(field);
        new PathHintProvider(field, true);
        return field;
    }

    protected void doAction() {
        File file = FileChooserDialog.choose(getFile(), mode);
        if (file != null) {
            String path = file.getAbsolutePath();
            String oldText = getText().trim();
            // For example, with multiple set and the text "a.txt", choosing /b/c.txt gives
            // "a.txt;/b/c.txt".
            if (multiple && oldText.length() > 0) {
                setText(oldText + ';' + path);
            } else {
                setText(path);
            }
            refresh();
        }
        // Focus returns to the field even when the chooser is cancelled.
        show(true);
    }

    public File getFile() {
        String path = getTextOrNull();
        if (path == null) {
            return null;
        }
        return new File(path);
    }
}
