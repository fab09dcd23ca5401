/*
 * Dialog panel hosting one WizardPage: showing it prepares the page, building it populates the
 * page under a fresh MnemonicAssigner, and closing applies the page.
 */
package talvatra;

import javax.swing.JComponent;

public final class WizardStepPanel extends ButtonPanelBase {
    private final ChangeAcceptor presenter;
    private final WizardPage page;

    public WizardStepPanel(ChangeAcceptor presenter, WizardPage page) {
        this.presenter = Guard.requireNonNull(presenter);
        this.page = Guard.requireNonNull(page);

        setTitle(SettingsStrings.getTitle());
    }

    protected void onShow() {
        super.onShow();

        page.prepare();
    }

    protected JComponent createPanel() {
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();

        page.populate(mnemonicAssigner);

        mnemonicAssigner.finish();

        return page.getComponent();
    }

    protected void closeDialog() {
        try {
            page.apply();
        } catch (ItemException e) {
            // A failed apply is passed to the presenter and the dialog stays open; reset and close
            // happen only after a successful apply.
            presenter.accept(e);

            return;
        }

        page.reset();

        super.closeDialog();
    }
}
