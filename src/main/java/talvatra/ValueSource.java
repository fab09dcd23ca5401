/*
 * Supplies a Value; getInfo returns the same result as getValue unless an implementation overrides
 * it.
 */
package talvatra;

public interface ValueSource {
    Value getValue();

    default Value getInfo() {
        return getValue();
    }
}
