/*
 * A "New Change Set" radio-button choice with a name editor and two check boxes.
 * updateEnabledState enables the editor and boxes only while the radio button is selected.
 * createChangeSet turns the current state into a ClientTaskFactory, or returns null when the
 * choice is not selected. commit validates the editor and rollback resets it, but only in that
 * selected case. addTo registers all four components with one mnemonic assigner, and buildPanel
 * lays out the editor row and the boxes.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class NewChangeSetOption {
    private final RadioButtonOption nameField;
    private final ValueEditor changeListManager;
    private final CheckBox firstOptionBox;
    private final CheckBox secondOptionBox;

    public NewChangeSetOption(ButtonGroup group, ValueEditor changeListManager, boolean forced) {
        Guard.requireNonNull(group);
        Guard.requireNonNull(changeListManager);

        this.nameField = new RadioButtonOption("New Change Set", group);
        this.changeListManager = changeListManager;
        // The editor is cleared at construction, so a new change set starts without a name.
        this.changeListManager.setText("");

        this.firstOptionBox = new CheckBox(ChangeSetLabels.firstLabel());
        // The first box always starts selected; the second starts selected unless forced is true.
        this.firstOptionBox.setSelected(true);
        this.secondOptionBox = new CheckBox(ChangeSetLabels.secondLabel());
        this.secondOptionBox.setSelected(!forced);
    }

    public JComponent getComponent() {
        return nameField.getComponent();
    }

    public ComponentFactory createChangeSet() {
        // Null is returned when the option is not selected and also when the editor returns null
        // text; an empty name still yields a factory.
        String changeListManagerText = isChecked() ? changeListManager.getText() : null;

        if (changeListManagerText == null) {
            return null;
        }

        boolean first = firstOptionBox.isSelected();
        boolean second = secondOptionBox.isSelected();
        return new ClientTaskFactory(this, changeListManagerText, first, second);
    }

    public void clear() {
        this.nameField.refresh2();
    }

    public void addListener(ChangeSetListener listener) {
        nameField.addListener(listener);
    }

    public void addTo(MnemonicAssigner builder) {
        // All four components go to the same assigner, so their mnemonics do not clash.
        builder.addEditor(nameField);
        builder.addEditor(changeListManager.getSource());
        builder.addEditor(firstOptionBox);
        builder.addEditor(secondOptionBox);
    }

    public void commit() throws ItemException {
        if (nameField.isSelected2()) {
            changeListManager.validate();
        }
    }

    public void rollback() {
        if (nameField.isSelected2()) {
            changeListManager.reset();
        }
    }

    public JComponent buildPanel() {
        ChangeEvent2 comp = changeListManager.getSource();

        // Columns and rows are defined before any component is added; the numeric arguments of the
        // add calls below refer to this grid, so the two must change together.
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();

        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(FormLayoutBuilder.stretchedEditorRow(comp), 0, 0, 2, 1);
        builder.add(firstOptionBox.getComponent(), 3, 0, 1, 3, true, true, true, false);
        builder.add(secondOptionBox.getComponent(), 5, 0, 1, 3, true, true, true, false);

        return builder.getContainer();
    }

    public void updateEnabledState() {
        boolean checked = isChecked();
        // The editor and both boxes follow the radio-button state together.
        changeListManager.setActive(checked);
        firstOptionBox.setEnabled(checked);
        secondOptionBox.setEnabled(checked);
    }

    private boolean isChecked() {
        return nameField.isSelected2();
    }
}
