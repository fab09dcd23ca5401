/*
 * One-method contract whose refresh may end the caller's work by throwing CancelException.
 */
package talvatra;

public interface MatchOptions {
    void refresh() throws CancelException;
}
