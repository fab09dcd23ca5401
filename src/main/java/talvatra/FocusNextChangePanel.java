/*
 * Option panel with a single checkbox: load sets it from options.isDirty(), save writes it back
 * through setFocusNextChangeAfterTakingChange, and addTo registers it for mnemonic assignment.
 */
package talvatra;

import javax.swing.JComponent;

public final class FocusNextChangePanel {
    private final CheckBox fileSystem = new CheckBox(DiffOptionLabels.getFocusNextChangeLabel());

    public void load(EditorOptions options) {
        fileSystem.setSelected2(options.isDirty());
    }

    public void save(EditorOptions options) {
        options.setFocusNextChangeAfterTakingChange(fileSystem.isSelected4());
    }

    public JComponent createPanel() {
        // A single column and a single row are declared before the checkbox is placed at cell 0,0.
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.add(fileSystem.getComponent(), 0, 0);
        return builder.getContainer();
    }

    public void addTo(MnemonicAssigner assigner) {
        assigner.addButton(fileSystem);
    }
}
