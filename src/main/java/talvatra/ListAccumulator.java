/*
 * Collects text lines. Each line is wrapped with one chunk allocator shared over a single
 * character buffer and gets an id from the pool as it is added.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class ListAccumulator {
	private final List items = new ArrayList();
	private final TextChunkAllocator pathCache;
	private final RefCountedIdPool listener;

	public ListAccumulator(CharBuffer buffer, RefCountedIdPool l) {
		this.listener = l;
		this.pathCache = new TextChunkAllocator(buffer);
	}

	public List getItems() {
		// Returns a new list on each call, so callers cannot change the stored sequence, though
		// the line objects themselves are shared.
		return new ArrayList(this.items);
	}

	public void addItem(String text) {
		NewlineTerminatedLine line = new NewlineTerminatedLine(text, this.pathCache);
		this.items.add(line);
		// The id is assigned after the line has been stored.
		this.listener.assignId(line);
	}
}
