package talvatra;

public final class ItemNameProvider implements LabelSource {
    public String getName(Fetcher item) {
        return item.getName();
    }

    /**
     * Untyped overload: a tree entry (the directory trees hold ProjectNodes) by its label, else the
     * node by its name.
     */
    public String getLabel(Object obj) {
        return obj instanceof TreeItem ? ((TreeItem) obj).getLabel() : getName((Fetcher) obj);
    }
}
