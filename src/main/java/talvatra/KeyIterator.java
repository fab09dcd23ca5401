/*
 * Returns the key of each entry from nextEntry; the marker constructor only delegates to the
 * private one.
 */
package talvatra;

/**
 * Iterates the map's keys.
 */
class KeyIterator extends HashEntryIterator {
	final MapFactory mapNode;

	private KeyIterator(MapFactory mapNode) {
		super(mapNode, null);
		this.mapNode = mapNode;
	}

	public Object next() {
		return nextEntry().getKey();
	}

	KeyIterator(MapFactory mapNode1, Marker4 marker) {
		this(mapNode1);
	}
}
