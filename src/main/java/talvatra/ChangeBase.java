/*
 * Single-query interface reporting whether something is switched on.
 */
package talvatra;

public interface ChangeBase {
    boolean isOn();
}
