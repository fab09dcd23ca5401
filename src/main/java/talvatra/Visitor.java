/*
 * Single-method callback that receives an ObservableFlag through accept.
 */
package talvatra;

public interface Visitor {
    void accept(ObservableFlag target);
}
