package talvatra;

import javax.swing.JComponent;

/**
 * Panel with a text that has to be scrolled through and a check box that has to be checked.
 */
final class ScrollablePanel extends AbstractPanel {

    private final CheckBox model = new CheckBox(WizardTexts.acceptText());
    private final NoFocusScrollPane scrollPane = LicenseAgreement.loadLicense();
    private final JComponent panel;
    private boolean ready;

    public ScrollablePanel() {
        super(WizardTexts.licenseTitle());

        // The listener sets the ready flag once the text has been scrolled.
        scrollPane.getVerticalScrollBar().getModel().addChangeListener(new ScrollNearEndListener(this));

        panel = buildPanel();
    }

    public JComponent getComponent() {
        return panel;
    }

    public void validate() throws ItemException {
        // The check box is validated first, so its error wins when both conditions fail.
        if (!model.isChecked()) {
            throw new ItemException(model, WizardTexts.mustAgreeText());
        }

        if (!ready) {
            throw new ItemException(scrollPane, WizardTexts.mustReadText());
        }
    }

    private JComponent buildPanel() {
        final MnemonicAssigner assigner = MnemonicAssigner.createAutoApply();
        assigner.addButton(model);

        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.rowAt(10);
        builder.nextResizeRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(ImageFactory.createWrappedText(WizardTexts.welcomeText(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
        builder.add(scrollPane, 2, 0, 1, 3);
        builder.add(model, 4, 0);
        
        return builder.getContainer();
    }

    /**
     * Returns the stored value so it can be used inline by the listener.
     */
    static boolean setReady(ScrollablePanel scroller, boolean value) {
        scroller.ready =  value;
        return value;
    }
    
}
