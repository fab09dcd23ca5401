package talvatra;

public final class RefreshAction6 extends AbstractAction2 {

    private final ChangeNotifiable target;
    private final PanelModel checker;
    private final ChangeListener2 listener6;
    private final WizardPage context;

    /**
     * All four arguments are required. The action is enabled from construction on.
     */
    public RefreshAction6(WizardPage context, ChangeNotifiable target, PanelModel checker, ChangeListener2 listener6) {
        this.context = (WizardPage) NullChecker.requireNonNull(context);
        this.target = (ChangeNotifiable) NullChecker.requireNonNull(target);
        this.checker = (PanelModel) NullChecker.requireNonNull(checker);
        this.listener6 = (ChangeListener2) NullChecker.requireNonNull(listener6);

        setEnabled(true);
    }

    public void run() {
        // target is notified only when showWizard returns true.
        if (!DialogUtils.showWizard(new WizardStepPanel(checker, context), listener6)) {
            return;
        }

        target.onChange();

    }

}
