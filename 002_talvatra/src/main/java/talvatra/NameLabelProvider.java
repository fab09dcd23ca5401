package talvatra;

/**
 * Uses an item's name as its label.
 */
public class NameLabelProvider implements LabelSource<NamedValue> {

    public static LabelAdapter create() {
        return new LabelAdapter(new NameLabelProvider());
    }

    public String getLabel(NamedValue value) {
        return value.getName();
    }
}
