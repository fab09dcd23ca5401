package talvatra;

public final class LabeledValue2 {
    private final String label;
    private final ColorSwatchIcon value;

    LabeledValue2(String label, ColorSwatchIcon value) {
        this.label = label;
        this.value = value;
    }

    /**
     * The label is the text shown wherever this object is rendered through toString.
     */
    public String toString() {
        return label;
    }

    private ColorSwatchIcon getValue() {
        return value;
    }

    static ColorSwatchIcon valueOf(LabeledValue2 labeledValue) {
        return labeledValue.getValue();
    }
}
