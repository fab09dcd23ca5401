/*
 * Form panel that asks whether an item is executable through two radio buttons in one group. A
 * third button shares the group but is never laid out; it starts selected, so the panel opens with
 * neither visible choice marked. doWork refuses to pass while that hidden button is selected, and
 * setExecutable(null) returns the panel to that state.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

final class ExecutablePropertyPanel extends AbstractPanel2 {
    private final RadioButtonOption enabledOption;
    private final RadioButtonOption disabledOption;
    private final JRadioButton defaultButton;

    public ExecutablePropertyPanel(ActionSource actionHandler) {
        super(new ModelWrapper(actionHandler));
        setTitle(ExecutablePropertyTexts.getActionName());
        ButtonGroup buttonGroup = new ButtonGroup();
        this.enabledOption = new RadioButtonOption(ExecutablePropertyTexts.getExecutableLabel(), buttonGroup);
        this.disabledOption = new RadioButtonOption(ExecutablePropertyTexts.getNonExecutableLabel(), buttonGroup);
        this.defaultButton = new JRadioButton();
        // Selecting the hidden button leaves both visible options unmarked, since a ButtonGroup
        // keeps at most one button selected.
        this.defaultButton.setSelected(true);
        buttonGroup.add(this.defaultButton);
        initialize();
    }

    protected void doWork() throws ItemException {
        // The error is tied to the enabled option as its item.
        if (this.defaultButton.isSelected()) {
            throw new ItemException(this.enabledOption, "Please select the Executable-Property.");
        }
    }

    protected JComponent createPanel() {
        // Both options go to one assigner, so their mnemonics are chosen together before layout.
        MnemonicAssigner sink = MnemonicAssigner.create();
        sink.addItem(this.enabledOption);
        sink.addItem(this.disabledOption);
        sink.finish();
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(this.enabledOption.getComponent(), 0, 0, 1, 1, true, true, true, false);
        builder.add(this.disabledOption.getComponent(), 2, 0, 1, 1, true, true, true, false);
        return builder.getContainer();
    }

    public boolean isExecutable() {
        // This is also false while the hidden button is selected, so the answer only holds after
        // doWork has passed.
        return this.enabledOption.isSelected2();
    }

    public void setExecutable(Boolean isExecutable) {
        if (isExecutable == null) {
            this.defaultButton.setSelected(true);
        } else if (isExecutable.booleanValue()) {
            this.enabledOption.refresh2();
        } else {
            this.disabledOption.refresh2();
        }
    }
}
