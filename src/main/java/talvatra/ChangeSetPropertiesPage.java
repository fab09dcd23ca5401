/*
 * Edits change-set properties in a dialog page: a text editor seeded from the source's message,
 * plus two check boxes seeded from the source's dirty and locked flags. The constructor fills the
 * widgets, createPanel lays them out on a form, doWork validates the editor's text, and the
 * getters read the final values back.
 */
package talvatra;

import javax.swing.JComponent;

final class ChangeSetPropertiesPage extends AbstractPanel2 {
    private final ValueEditor settings;
    private final CheckBox authorField;
    private final CheckBox messageField;

    public ChangeSetPropertiesPage(final Filter2 source, final ValueEditor settings, final ChangeAcceptor changeAcceptor) {
        super(changeAcceptor);
        this.settings = settings;
        this.authorField = new CheckBox(ChangeSetLabels.authorLabel());
        this.messageField = new CheckBox(ChangeSetLabels.messageLabel());

        this.settings.setText(source.getMessage());
        this.authorField.setSelected2(source.isDirty());
        this.messageField.setSelected2(source.isLocked());
        setTitle("Change Set Properties");
        // Runs only after all three widgets are assigned and seeded from the source.
        initialize();
    }

    protected JComponent createPanel() {
        final MnemonicAssigner group = MnemonicAssigner.create();
        group.addEditor(settings.getSource());
        group.addButton(authorField);
        group.addButton(messageField);
        // Called once every control of the page has been registered with the group.
        group.finish();

        final FormLayoutBuilder b = new FormLayoutBuilder();

        // Declares six row slots in order: plain, resizable, related gap, plain, related gap,
        // plain; the check boxes below go at indices 3 and 5, the plain rows after each gap.
        b.nextResizeColumnIndex();
        b.nextRowIndex();
        b.nextResizeRowIndex();
        b.nextRelatedRowIndex();
        b.nextRowIndex();
        b.nextRelatedRowIndex();
        b.nextRowIndex();

        // the editor spans the first two columns
        b.add(FormLayoutBuilder.stretchedEditorRow(settings.getSource()), 0, 0, 2, 1);
        b.add(authorField.getFieldComponent(), 3, 0);
        b.add(messageField.getFieldComponent(), 5, 0);

        return b.build();
    }

    protected void doWork() throws ItemException {
        settings.validate();
    }

    public String getText() {
        return settings.getText();
    }

    public boolean isAuthorValid() {
        return authorField.isChecked();
    }

    public boolean isMessageValid() {
        return messageField.isChecked();
    }

}
