/*
 * An InternalError subtype that only carries a message.
 */
package talvatra;

public final class InternalAppError extends InternalError {

    public InternalAppError(String msg) {
        super(msg);
    }
}
