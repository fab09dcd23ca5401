/*
 * Helpers that move a password value between a PasswordTextField and a Callback3 and describe the
 * value's state. canRetry decides whether a value is read at all. A cancelled password access is
 * rethrown as UnexpectedStateException.
 */
package talvatra;

public class AuthenticationUtils {
    public static String getLabel(final PasswordTextField passwordField) {
        return passwordField.getValue();
    }

    public static void applyCredentials(final PasswordTextField passwordField, final Callback3 callback, final ChangeAcceptor acceptor, final ActionSource actionSource) {
        // When canRetry is false, the field is cleared and formatValue is never called.
        if (!callback.canRetry()) {
            passwordField.setValue("");
        } else {
            try {
                passwordField.setValue(callback.formatValue(acceptor, actionSource));
            } catch (PasswordAccessCancelledException e) {
                throw new UnexpectedStateException(e);
            }
        }
    }

    public static String describeState(final Callback3 callback) {
        // canRetry false gives "Unknown". Otherwise canCancel false gives "Known" and true gives
        // "Stored".
        return !callback.canRetry() ? "Unknown" : (!callback.canCancel() ? "Known" : "Stored");
    }

    public static void storeCredentials(final Callback3 callback, final boolean persist) {
        // A null callback, or one whose canRetry is false, leaves storage untouched.
        if (callback != null && callback.canRetry()) {
            try {
                String value = callback.formatValue(null, null);
                if (!persist) {
                    // Without persist, the value read is stored back with the flag false.
                    callback.store(value, false, null, null);
                } else if (Formatter2.isBlank(value)) {
                    callback.store(value, true, null, null);
                }
            } catch (PasswordAccessCancelledException e) {
                throw new UnexpectedStateException();
            }
        }
    }
}
