/*
 * Orders RepositoryConfig values by port, using the port as a long key.
 */
package talvatra;

class PortComparator extends AbstractLongKeyComparator {
    final SortAction owner;

    PortComparator(SortAction owner) {
        this.owner = owner;
    }

    protected long getRevisionKey(RepositoryConfig data) {
        Integer port = data.getPort();
        // A missing port maps to Long.MAX_VALUE, so in ascending order it sorts after every real
        // port.
        return port != null ? port.intValue() : Long.MAX_VALUE;
    }

    protected long keyOf(Object data) {
        return getRevisionKey((RepositoryConfig)data);
    }
}
