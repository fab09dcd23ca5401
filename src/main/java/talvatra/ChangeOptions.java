/*
 * Single-method interface whose default done just calls perform.
 */
package talvatra;

public interface ChangeOptions {
    void perform();

    default void done() {
        perform();
    }
}
