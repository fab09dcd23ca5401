/*
 * Confirmation dialog for removing count items. It shows a wrapped message, a choice between
 * unversioning with deletion or unversioning only, and a force checkbox. isHeadSelected and
 * isCheckBoxSelected expose the choices.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class RemoveOptionsPanel extends ButtonPanelBase {

    private final JComponent content;
    private final RadioButtonOption headRadio2;
    private final RadioButtonOption workingRadio;
    private final CheckBox checkBox;

    public RemoveOptionsPanel(int count, boolean usingSvnOp) {
        content = ImageFactory.createWrappedText(RemoveLabels.buildConfirmMessage(count, usingSvnOp), IconSet.getEmphasizedSystemFont(), 300);
        ButtonGroup group = new ButtonGroup();
        headRadio2 = new RadioButtonOption(RemoveLabels.getUnversionAndDeleteLabel(), group);
        workingRadio = new RadioButtonOption(RemoveLabels.getUnversionOnlyLabel(), group);
        checkBox = new CheckBox(RemoveLabels.getForceLabel());

        headRadio2.refresh2();
        setTitle(RemoveLabels.buildRemoveTitle(count, usingSvnOp));
        getOkAction().setName(RemoveLabels.getRemoveAction());
    }

    protected JComponent createPanel() {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        mnemonicAssigner.addButton(headRadio2);
        mnemonicAssigner.addButton(workingRadio);
        mnemonicAssigner.addButton(checkBox);
        mnemonicAssigner.finish();

        FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
        // The row steps set up seven row indexes. The content goes at index 0 and the three
        // options at 2, 4 and 6.
        layoutBuilder.nextColumnIndex();

        layoutBuilder.nextRowIndex();
        layoutBuilder.nextRelatedRowIndex();
        layoutBuilder.nextRowIndex();
        layoutBuilder.nextRelatedRowIndex();
        layoutBuilder.nextRowIndex();
        layoutBuilder.nextRelatedRowIndex();

        layoutBuilder.nextRowIndex();
        layoutBuilder.add(content, 0, 0);

        layoutBuilder.add(headRadio2.getComponent(), 2, 0, 1, 1, true, true, true, false);
        layoutBuilder.add(workingRadio.getComponent(), 4, 0, 1, 1, true, true, true, false);
        layoutBuilder.add(checkBox.getComponent(), 6, 0, 1, 1, true, true, true, false);

        return layoutBuilder.getContainer();
    }

    protected void onShow() {
        super.onShow();
        // The force box is cleared each time the dialog is shown, so a previous choice never
        // carries over. The radio choice is kept.
        checkBox.setSelected2(false);
    }

    /**
     * True when the unversion-and-delete option is chosen, false when unversion only is chosen.
     */
    public boolean isHeadSelected() {
        return headRadio2.isSelected2();
    }

    public boolean isCheckBoxSelected() {
        return checkBox.isSelected4();
    }
}
