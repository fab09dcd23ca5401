/*
 * Callback that says whether retry and cancel are offered and stores or formats a value; those two
 * steps may throw a cancellation exception.
 */
package talvatra;

public interface Callback3 {

    boolean canRetry();

    boolean canCancel();

    void store(String user, boolean maySave, ChangeAcceptor changeAcceptor, ActionSource actionSource) throws PasswordAccessCancelledException;

    String formatValue(ChangeAcceptor changeAcceptor, ActionSource actionSource) throws PasswordAccessCancelledException;
}
