package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A model of an ordered list of {@link PageItem}s, of which some may be disabled
 * and one may be selected.
 */
final class SelectionModel {

    private final List items = new ArrayList();
    /** Contains disabled items. First item is always enabled. */
    private final Set disabledItems = new HashSet();
    /** The listeners in this model. */
    private final EventDispatcher listeners = new EventDispatcher();
    /** The currently selected item. */
    private PageItem selected;

    public SelectionModel() {
    }

    public void addItem(PageItem item) {
        Guard.requireNonNull(item);
        items.add(item);
        listeners.fire(this);
    }


    public List getItems() {
        return Collections.unmodifiableList(items);
    }


    public PageItem getFirst() {
        // Throws when the model is empty.
        return (PageItem) items.get(0);
    }


    public PageItem getSelected() {
        return selected;
    }


    public void setSelected(PageItem selected) {
        this.selected = selected;
        if (selected != null) {
            // Selecting an item enables it again.
            disabledItems.remove(selected);
        }
        listeners.fire(this);
    }


    /**
     * Returns the selectable item before the given one.
     *
     * @param item The item before which to return the selectable one.
     * @return The nearest selectable item before <code>item</code> or <code>null</code> if either
     *         <code>item</code> is the first element or no predecessor could be found.
     */
    public PageItem getPrevious(PageItem item) {
        while (true) {
            int index = items.indexOf(item);
            // Index below 1 covers both the first item and an item that is not contained in the
            // model.
            if (index < 1) {
                item = null;

                break;
            }
            // Skips disabled items backwards until a selectable one or the start is reached.
            item = (PageItem) items.get(index - 1);

            if (item == null || isSelectable(item)) {
                break;
            }
        }
        return item;
    } // getPrevious


    /**
     * Returns the selectable item after the given one.
     *
     * @param item The item after which to return the selectable one.
     * @return The nearest selectable item after <code>item</code> or <code>null</code> if either
     *         <code>item</code> is the last element or no successor could be found.
     */
    public PageItem getNext(PageItem item) {
        while (true) {
            // An item that is not contained gives index 0, so the search starts at the first item.
            int index = items.indexOf(item) + 1;
            if (index >= items.size()) {
                item = null;
                break;
            }
            item = (PageItem) items.get(index);
            if (item == null || isSelectable(item)) {
                break;
            }
        }

        return item;
    } // getNext


    /**
     * Returns whether the given item can be selected.
     *
     * @param item The item to test. Must be contained in this model.
     * @return <code>true</code> if <code>item</code> can be selected, <code>false</code> if it must be omitted.
     */
    public boolean isSelectable(PageItem item) {
        Guard.checkCondition(items.contains(item));
        return !disabledItems.contains(item);
    }


    /**
     * Enables or disables the given item.
     *
     * @param item    The item whose state to change. Must not be the first item of this
     *                model.
     * @param enabled <code>true</code> if <code>item</code> should be enabled.
     */
    public void setEnabled(PageItem item, boolean enabled) {
        // The item must belong to the model and must not be the first one.
        Guard.checkCondition(items.contains(item) && items.get(0) != item);

        if (enabled) {
            disabledItems.remove(item);
        } else {
            disabledItems.add(item);
        }
        listeners.fire(this);
    }


    public void addListener(Command changeListener) {
        listeners.addListener(changeListener);
    }
}
