package talvatra;

import javax.swing.JComponent;

/**
 * Edits the displayed transaction range: the revisions of the last days, but at most or at least
 * a number of revisions.
 */
final class SpinnerSettingsPanel {
    private final IntegerRangeField daysField = IntegerRangeField.create(UiStrings2.displayRevisionsPrefix(), 1, Integer.MAX_VALUE);
    private final ActionButton limitKind = ActionButton.create(UiStrings2.butAtLabel());
    private final IntegerRangeField revisionsField = IntegerRangeField.create("", 1, Integer.MAX_VALUE);

    public SpinnerSettingsPanel() {
        limitKind.addChoice(UiStrings2.mostLabel(), Boolean.TRUE);
        limitKind.addChoice(UiStrings2.leastLabel(), Boolean.FALSE);
        resetSettings();
    }

    public JComponent buildPanel(MnemonicAssigner assigner) {
        assigner.addEditor(daysField.getModel());
        limitKind.registerWith(assigner);
        assigner.addEditor(revisionsField.getModel());

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.addEditor(daysField.getModel(), 0, 0);
        builder.add(FormLabel.createLabel(UiStrings2.daysUnit()), 0, 4);
        builder.addEditor(limitKind, 2, 0);
        builder.add(revisionsField.getModel().getFieldComponent(), 4, 2);
        builder.add(FormLabel.createLabel(UiStrings2.revisionsLabel()), 4, 4);
        return builder.getContainer();
    }

    public void applySettings(TransactionRangeSettings settings) {
        daysField.setIntValue(settings.getPeriodDays());
        limitKind.setValue(Boolean.valueOf(settings.isRevisionIsUpperLimit()));
        revisionsField.setIntValue(settings.getRevisionLimit());
    }

    public void saveSettings(TransactionRangeSettings settings) throws ItemException {
        settings.setPeriodDays(daysField.getIntValue());
        settings.setRevisionIsUpperLimit(Boolean.TRUE.equals(limitKind.getValue()));
        settings.setRevisionLimit(revisionsField.getIntValue());
    }

    /**
     * Shows the defaults of a new range.
     */
    public void resetSettings() {
        applySettings(new TransactionRangeSettings());
    }
}
