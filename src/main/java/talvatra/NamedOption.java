/*
 * Adds no members to NamedValue; it only declares a narrower type.
 */
package talvatra;

public interface NamedOption extends NamedValue {
}
