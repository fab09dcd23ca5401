/*
 * Named source that exposes all of its items and the selected subset as raw lists.
 */
package talvatra;

import java.util.List;

public interface ItemProvider extends Named {
	List getItems();

	List getSelectedItems();
}
