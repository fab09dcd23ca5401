package talvatra;

import java.util.List;

class ListIndexer extends AbstractLongKeyComparator {
	final List items;
	final SortAction owner;

	ListIndexer(SortAction paramPageAction, List paramList) {
		this.owner = paramPageAction;
		this.items = paramList;
	}

	/**
	 * The key is the item's position in the list. Items not in the list get -1.
	 */
	protected long indexOf(RepositoryConfig value) {
		return this.items.indexOf(value);
	}

	protected long keyOf(Object value) {
		return indexOf((RepositoryConfig) value);
	}
}
