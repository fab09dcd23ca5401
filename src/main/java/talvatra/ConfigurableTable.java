/*
 * Action button with the given text whose three named entries are added in order: RESET,
 * DONT_CHANGE, SET.
 */
package talvatra;

final class ConfigurableTable
        extends ActionButton {
    public ConfigurableTable(String text) {
        super(text, ALL_HORIZONTAL, EqualityStrategy.NULL_SAFE, null);
        addNamed(TriStateChange.RESET);
        addNamed(TriStateChange.DONT_CHANGE);
        addNamed(TriStateChange.SET);
    }
}
