/*
 * Pairs a display label with a ColorSwatchIcon; toString yields the label for display, and the
 * static valueOf returns the icon of the given instance.
 */
package talvatra;

public final class SortDirection {
    private final String label;
    private final ColorSwatchIcon value;

    SortDirection(String label, ColorSwatchIcon value) {
        this.label = label;
        this.value = value;
    }

    public String toString() {
        return label;
    }

    private ColorSwatchIcon getValue() {
        return value;
    }

    /**
     * A null argument throws NullPointerException.
     */
    static ColorSwatchIcon valueOf(SortDirection labeledValue) {
        return labeledValue.getValue();
    }
}
