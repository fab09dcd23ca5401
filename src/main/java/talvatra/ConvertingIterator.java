/*
 * Hash-entry iterator over a MapFactory that returns each entry's value instead of the entry
 * itself.
 */
package talvatra;

class ConvertingIterator extends HashEntryIterator {
    final MapFactory source;

    private ConvertingIterator(MapFactory owner) {
        super(owner);
        this.source = owner;
    }

    ConvertingIterator(MapFactory owner, Marker4 marker) {
        this(owner);
    }

    public Object next() {
        return nextEntry().getValue();
    }
}
