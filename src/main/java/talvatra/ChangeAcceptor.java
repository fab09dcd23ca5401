/*
 * Callback interface that is handed an ItemException through its single accept method.
 */
package talvatra;

public interface ChangeAcceptor {
    void accept(ItemException exception);
}
