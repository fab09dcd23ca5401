/*
 * Shows a WizardStepPanel for the given page and checker, and calls target.onChange only when
 * MessageDialogs.showDialog returns true.
 */
package talvatra;

public final class SettingsDialogAction extends ConfirmableAction {

    private final ChangeNotifiable target;
    private final ChangeAcceptor checker;
    private final ActionSource listener6;
    private final WizardPage context;

    public SettingsDialogAction(WizardPage context, ChangeNotifiable target, ChangeAcceptor checker, ActionSource listener6) {
        // All four collaborators are required; a null one fails here rather than when the action
        // runs.
        this.context = Guard.requireNonNull(context);
        this.target = Guard.requireNonNull(target);
        this.checker = Guard.requireNonNull(checker);
        this.listener6 = Guard.requireNonNull(listener6);

        setEnabled(true);
    }

    public void run() {
        if (!MessageDialogs.showDialog(new WizardStepPanel(checker, context), listener6)) {
            return;
        }

        target.onChange();

    }

}
