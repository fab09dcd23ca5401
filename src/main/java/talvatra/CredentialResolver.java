/*
 * Prompts for a password in a confirmation dialog and returns what was entered, or throws
 * PasswordAccessCancelledException when the dialog is not confirmed. Each panel is built through
 * EdtCheck.callOnEdt by a provider that receives this resolver, the store and the acceptor.
 * getName gives package code access to the name.
 */
package talvatra;

public class CredentialResolver implements ValueFormatter {
    private final String name;

    public CredentialResolver(String s) {
        name = s;
    }

    public String formatValue(PasswordStore passwordStore, ChangeAcceptor acceptor, ActionSource r) throws PasswordAccessCancelledException {
        // The cast relies on DhProvider producing a MasterPasswordPanel.
        MasterPasswordPanel panel = ((MasterPasswordPanel) EdtCheck.callOnEdt(new DhProvider(this, passwordStore, acceptor)));
        boolean confirmed = MessageDialogs.confirm(panel, r);
        if (!confirmed) {
            throw new PasswordAccessCancelledException();
        }
        return panel.getPassword();
    }

    /**
     * Same as formatValue, but uses the retype panel so the password is entered twice.
     */
    public String formatTooltip(PasswordStore passwordStore, ChangeAcceptor acceptor, ActionSource r) throws PasswordAccessCancelledException {
        MasterPasswordChoicePanel panel = ((MasterPasswordChoicePanel) EdtCheck.callOnEdt(new TcProvider(this, passwordStore, acceptor)));
        if (!MessageDialogs.confirm(panel, r)) {
            throw new PasswordAccessCancelledException();
        }
        return panel.getPassword();
    }

    static String getName(CredentialResolver resolver) {
        return resolver.name;
    }
}
