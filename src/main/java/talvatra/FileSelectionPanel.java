/*
 * Base for a panel whose field holds a file path. runTask reads the path, passes it to the
 * subclass's resolveFile, stores any replacement through setFile and marks the panel modified. An
 * empty field reads as a null File. The subclass's setChosenPath decides what goes into the field.
 */
package talvatra;

import java.io.File;

public abstract class FileSelectionPanel extends BasePanel {

    private final ActionSource context;

    protected abstract File resolveFile(ActionSource context, File file);

    protected abstract void setChosenPath(String path, String fieldText);

    protected FileSelectionPanel(FieldPanel fieldPanel, boolean collapsible, ActionSource context) {
        super(fieldPanel, collapsible);

        this.context = context;
        getAction().setIcon(Icons.getEditorFileChooserIcon());

        // Passes this panel to a listener registered on the field.
        fieldPanel.addListener(new FileSelectionRefreshListener(this));
    }

    protected void runTask() {
        File file = getFile();
        // The file may be null when the field is empty; resolveFile gets it as is.
        File alternativeFile = resolveFile(context, file);
        if (alternativeFile != null) {
            setFile(alternativeFile);
        }

        // The panel is marked modified even when resolveFile returned null and the field is
        // unchanged.
        setModified(true);
    }

    public final String getPathText() {
        return ((FieldPanel) getComponent()).getNonEmptyText();
    }

    public final void setPathText(String pathText) {
        ((FieldPanel) getComponent()).setText2(pathText);
    }

    public final File getFile() {
        String pathText = getPathText();
        return pathText == null ? null : new File(pathText);
    }

    /**
     * Null clears the field. Otherwise the absolute path goes to setChosenPath together with the
     * trimmed field text, which puts it into the field.
     */
    public final void setFile(File file) {
        if (file == null) {
            setPathText(null);
            return;
        }
        setChosenPath(file.getAbsolutePath(), ((FieldPanel) getComponent()).getText3().trim());
    }
}
