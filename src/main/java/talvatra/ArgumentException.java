/*
 * Checked exception that carries only a message and no cause.
 */
package talvatra;

final class ArgumentException extends Exception {
    public ArgumentException(String message) {
        super(message);
    }
}
