package talvatra;

import java.util.List;

/**
 * Stores a list of labeled items.
 */
public interface ItemStore {

	/**
	 * Returns the label for the passed item.
	 */
	String getLabel(Object item);

	/**
	 * Set the list of items.
	 */
	void setItems(List items);

	/**
	 * Get the currently set item list.
	 */
	List getItems();

	/**
	 * Get the items that are currently selected.
	 */
	List getSelectedItems();
}
