/*
 * Callback that receives one single-value selection to handle.
 */
package talvatra;

public interface ItemHandler {
    void handle(SingleValueSelection item);
}
