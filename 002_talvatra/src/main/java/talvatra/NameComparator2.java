package talvatra;

/**
 * Sorts repository configs by their server name.
 */
class NameComparator2 extends ComparatorBase {
    final SortAction owner;

    NameComparator2(SortAction owner) {
        this.owner = owner;
    }

    protected String getName(RepositoryConfig data) {
        return data.getLocation().getServer();
    }

    protected String getName(Object data) {
        return getName((RepositoryConfig)data);
    }
}
