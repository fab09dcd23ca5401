/*
 * Callbacks for an operation's completion, result and I/O error, plus access to its operation and
 * context.
 */
package talvatra;

import java.io.IOException;

public interface OperationCallback {
    void onCompleted();

    void onResult(boolean success);

    void onError(IOException error);

    ActionSource getOperation();

    ChangeAcceptor getContext();
}
