/*
 * Orders RepositoryConfig values by the host of their location, using the host as a string key.
 */
package talvatra;

class RepositoryHostComparator extends StringKeyComparator {
    final SortAction owner;

    RepositoryHostComparator(SortAction owner) {
        this.owner = owner;
    }

    protected String getName(RepositoryConfig data) {
        return data.getLocation().getHost();
    }

    protected String getKey(Object data) {
        return getName((RepositoryConfig)data);
    }
}
