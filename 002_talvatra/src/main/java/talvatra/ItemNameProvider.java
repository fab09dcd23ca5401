package talvatra;

public final class ItemNameProvider implements LabelSource {
    public String getName(Fetcher item) {
        return item.getName();
    }

    /**
     * Untyped overload; throws ClassCastException if the argument is not a NamedItem.
     */
    public String getLabel(Object obj) {
        return getName((Fetcher) obj);
    }
}
