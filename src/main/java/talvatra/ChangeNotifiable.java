/*
 * Single-method callback interface: onChange takes no arguments and returns nothing.
 */
package talvatra;

public interface ChangeNotifiable {
    void onChange();
}
