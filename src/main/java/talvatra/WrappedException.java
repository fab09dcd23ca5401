/*
 * Checked exception that carries either a message or another exception as its cause.
 */
package talvatra;

public class WrappedException extends Exception {
    public WrappedException() {
    }

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(Exception cause) {
        super(cause);
    }
}
