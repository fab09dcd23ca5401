/*
 * Settings page with one integer field, limited to 1 through 100, for how many files may be opened
 * at once; load and save copy that value between the field and EditorSettings.
 */
package talvatra;

import javax.swing.JComponent;

public final class OpenFilesLimitPanel implements NamedComponent {

    private final IntegerRangeField table = IntegerRangeField.createWithRange(new PatternTextFieldEditor(OpenMessages.getLimitLabel(), OpenMessages.getFilesAtOnceLabel()), 1, 100);

    public JComponent getComponent() {
        // Mnemonics are assigned to the field's editor each time getComponent builds a new form.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        assigner.addEditor(this.table.getModel());
        assigner.finish();

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addColumn();
        builder.addFillColumn();
        // One row for the editor, followed by a gap row below it.
        builder.addRow();
        builder.addGapRow();

        builder.add(FormLayoutBuilder.editorRow(this.table.getModel()), 0, 0);

        return builder.getContainer();
    }

    public String getTitle() {
        return OpenMessages.getOpenButtonLabel();
    }

    public void load(EditorSettings settings) {
        this.table.setValue(settings.getMaximumFilesToOpen());
    }

    public void save(EditorSettings settings) throws ItemException {
        settings.setMaximumFilesToOpen(this.table.getValue());
    }
}
