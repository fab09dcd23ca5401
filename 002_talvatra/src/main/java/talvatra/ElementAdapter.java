package talvatra;

/**
 * Element access that goes straight through to the source, by count and index.
 */
public class ElementAdapter implements ElementProvider {

    public int count(IndexedValueSource source) {
        return source.size();
    }

    public Object getItem(IndexedValueSource source, int element) {
        return source.getValueAt(element);
    }
}
