/*
 * Labels each value with its NamedValue name; create wraps a new provider in a LabelAdapter.
 */
package talvatra;

public class NameLabelProvider implements LabelSource {

    public static LabelAdapter create() {
        return new LabelAdapter(new NameLabelProvider());
    }

    public String getLabel(Object value) {
        return ((NamedValue) value).getName();
    }
}
