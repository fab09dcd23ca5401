package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Resets the order of the items in a list to the default one.
 */
final class ListOrderRestorer extends ConfirmableAction {
	private final ItemStore itemSource;
	private final SelectionController keyedTargets;
	private final SelectionController orderedTargets;
	private final TableSettings orderSource;

	public ListOrderRestorer(ItemStore itemSource,
	                         SelectionController keyedTargets,
	                         SelectionController orderedTargets,
	                         TableSettings orderSource) {
		this.itemSource = itemSource;
		this.keyedTargets = keyedTargets;
		this.orderedTargets = orderedTargets;
		this.orderSource = orderSource;

		setName("Reset");
	}

	/**
	 * Visible columns go to orderedTargets in column order; all other items go to keyedTargets in
	 * itemSource order.
	 */
	public void run() {
		final List columnNames = orderSource.getVisibleColumns();
		final Map indexedMap = indexByKey();

		// Get the items in the right order using the column names as keys.
		final List orderedList = new ArrayList();
		for (Iterator iterator = columnNames.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			// Removing consumes each key once, so only the keys of non-visible items are left in
			// the map.
			Object item = indexedMap.remove(name);

			// Every visible column name must match an item key; a repeated column name also fails
			// here because its key is already removed.
			Guard.requireNonNull(item);

			orderedList.add(item);
		}

		// Now iterate over all entries and collect the ones which are not yet added.
		List othersList = new ArrayList();
		for (Iterator iterator = itemSource.getItems().iterator(); iterator.hasNext();) {
			final Object item = iterator.next();
			if (indexedMap.containsKey(itemSource.getLabel(item))) {
				othersList.add(item);
			}
		}

		// Replace the current contents with the ordered list.
		replaceContents(keyedTargets.getSelection(), othersList);
		replaceContents(orderedTargets.getSelection(), orderedList);
	}

	private Map indexByKey() {
		Map indexedMap = new HashMap();
		for (Iterator iterator = itemSource.getItems().iterator(); iterator.hasNext();) {
			final Object item = iterator.next();

			String key = itemSource.getLabel(item);

			// Item keys must be unique, otherwise the index would silently lose items.
			Guard.checkCondition(!indexedMap.containsKey(key));

			indexedMap.put(key, item);
		}
		return indexedMap;
	}

	private static void replaceContents(ObservableList target, List list) {
		// The finally block keeps lock and unlock paired even if clear or addAll throws.
		target.getChangeGuard().lock();
		try {
			target.clear();
			target.addAll(list);
		} finally {
			target.getChangeGuard().unlock();
		}
	}

}
