package talvatra;

final class ConfigurableTable
        extends ActionButton {
    /**
     * The button cycles through three states, added in this order.
     */
    public ConfigurableTable(String text) {
        super(text, DEFAULT_MODE, ButtonKind.DEFAULT, null);
        addState(TriStateChange.valueOf);
        addState(TriStateChange.secondState);
        addState(TriStateChange.thirdState);
    }
}
