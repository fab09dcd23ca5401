/*
 * Wizard page offering two choices, the assist and existing options from WizardTexts, below a
 * wrapped introduction text. The component is built once in the constructor and returned by every
 * getComponent call. validate throws ItemException, pointing at the first option, when neither
 * option is selected. isFirstSelected tells callers which path was chosen.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ScopeOptionsPanel extends AbstractPanel {

    private final RadioButtonOption firstOption, secondOption;

    private final JComponent component;

    public ScopeOptionsPanel() {
        super(WizardTexts.firstStepsTitle());

        // One group keeps at most one of the two options selected.
        final ButtonGroup group = new ButtonGroup();
        firstOption = new RadioButtonOption(WizardTexts.assistLabel(), group);
        secondOption = new RadioButtonOption(WizardTexts.existingLabel(), group);

        this.firstOption.refresh2();

        component = this.buildComponent();
    }

    public JComponent getComponent() {
        return component;
    }

    public void validate() throws ItemException {
        if (!firstOption.isSelected2() && !secondOption.isSelected2()) {
            throw new ItemException(firstOption, WizardTexts.choiceErrorText());
        }
    }

    public boolean isFirstSelected() {
        return firstOption.isSelected2();
    }

    private JComponent buildComponent() {
        final MnemonicAssigner group = MnemonicAssigner.create();
        group.addItem(this.firstOption);
        group.addItem(secondOption);

        group.finish();

        final FormLayoutBuilder l = new FormLayoutBuilder();
        l.nextColumnIndex();
        l.addPreferredColumn();
        l.addGapColumn();
        l.addFillColumn();
        l.addPreferredRow();
        l.rowAt(10);
        l.addPreferredRow();
        l.addGapRow();
        l.addPreferredRow();

        l.add(ImageFactory.createWrappedText(WizardTexts.firstStepsText(), IconSet.getSystemFont(), 500), 0, 0, 1, 4);

        // The options sit in rows 2 and 4 and span four columns, like the text above them.
        l.add(this.firstOption.getComponent(), 2, 0, 1, 4);
        l.add(this.secondOption.getComponent(), 4, 0, 1, 4);

        return l.getContainer();
    }


}
