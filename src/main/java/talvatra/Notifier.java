/*
 * Keeps an ordered list of tabs, each a Filter2 with its own items, message, dirty and locked
 * flags, and tracks one selected tab. propagate moves items into one tab by removing them from all
 * others. findTabFor returns the first tab that contains an item. setFlagsOnAll trims every tab to
 * a given set and can drop dirty tabs left empty. Each method that touches the tabs holds this
 * object's monitor, directly or through findTabFor.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class Notifier
{
    private final List tabs = new ArrayList();
    private Filter2 selectedTab;

    public synchronized List getTabs()
    {
        // Returns a read-only view of the live list, so later changes to the tabs show through it.
        return Collections.unmodifiableList(tabs);
    }

    public synchronized Filter2 getSelectedTab()
    {
        return selectedTab;
    }

    /**
     * Returns every tab except the one that holds all of the given items. If the set is empty, if
     * any item is in no tab, or if the items sit in different tabs, all tabs are returned. For
     * items x and y that are both found in tab T, the result is the list without T.
     */
    public synchronized List tabsExcluding(Set items)
    {
        Filter2 other = null;
        Iterator it = items.iterator();
        while (it.hasNext())
        {
            Object item = it.next();
            Filter2 tab = findTabFor(item);
            if (tab == null)
            {
                other = null;
                break;
            }
            if (other == null)
            {
                other = tab;
            }
            else
            {
                if (other != tab)
                {
                    other = null;
                    break;
                }
            }
        }
        if (other == null)
        {
            return getTabs();
        }
        else
        {
            List tabs = new ArrayList(this.tabs);
            tabs.remove(other);
            return Collections.unmodifiableList(tabs);
        }
    }

    public synchronized Filter2 addTab(String title, boolean first, boolean dirty, boolean silent)
    {
        Guard.requireNonNull(title);

        Filter2 tab = new Filter2();

        tab.setMessage(title);
        tab.setDirty(dirty);
        tab.setLocked(silent);

        if (first)
        {
            // With first set, the new tab goes to the front; otherwise it is appended.
            tabs.add(0, tab);
        }
        else
        {
            tabs.add(tab);
        }

        return tab;
    }

    public synchronized void propagate(Set items, Filter2 source, boolean select)
    {
        // remove the items from all other tabs
        Iterator it = tabs.iterator();
        while (it.hasNext())
        {
            Filter2 tab = (Filter2) it.next();
            // With a null source every tab loses the items, and nothing is added or selected.
            if ((source != null) && (tab == source))
            {
                continue;
            }
            tab.removeItems(items);
        }

        // add the items to the source tab
        if (source != null)
        {
            source.addItems(items);
            if (select)
            {
                selectedTab = source;
            }
        }
    }

    public synchronized void removeTab(Filter2 tab)
    {
        Guard.requireNonNull(tab);

        // Removing the selected tab leaves no tab selected.
        if (selectedTab == tab)
        {
            selectedTab = null;
        }
        Guard.checkCondition(tabs.remove(tab));
    }

    public synchronized void moveTab(Filter2 tab, int dir)
    {
        Guard.requireNonNull(tab);
        Guard.checkCondition(Math.abs(dir) == 1);

        int index = tabs.indexOf(tab);

        int newIndex = index + dir;
        // dir must be +1 or -1, and the target index must be in range. For tabs [A, B, C],
        // moveTab(C, -1) moves C from index 2 to 1, giving [A, C, B].
        Guard.checkCondition((newIndex >= 0) && (newIndex < tabs.size()));

        tabs.remove(index);
        tabs.add(newIndex, tab);
    }

    public synchronized boolean canMoveTab(Filter2 tab, int dir)
    {
        Guard.requireNonNull(tab);
        Guard.checkCondition(Math.abs(dir) == 1);

        int index = tabs.indexOf(tab);
        // A tab that is not in the list cannot move.
        if (index < 0)
        {
            return false;
        }

        int newIndex = index + dir;
        return ((newIndex >= 0) && (newIndex < tabs.size()));
    }

    public synchronized void renameTab(Filter2 tab, String title)
    {
        Guard.checkCondition(tabs.contains(tab));

        tab.setMessage(title);
    }

    public synchronized Filter2 addTabWithFilter(String title, Set items, boolean dirty, boolean silent)
    {
        Filter2 tab = addTab(title, false, dirty, silent);

        tab.addItems(items);

        return tab;
    }

    public synchronized void setFlagsOnAll(Set dirtyTreeNodes, boolean dirty)
    {
        Iterator it = tabs.iterator();
        while (it.hasNext())
        {
            Filter2 tab = (Filter2) it.next();

            // Each tab keeps only the items in dirtyTreeNodes. Then, only when dirty is true, tabs
            // flagged dirty that are now empty are removed.
            tab.retainItems(dirtyTreeNodes);
        }

        if (dirty)
        {
            removeEmptyTabs();
        }
    }

    // The form ResourceSelectionHandler calls.
    public Filter2 find(Object item) {
        return findTabFor(item);
    }

    public synchronized Filter2 findTabFor(Object item)
    {
        Guard.requireNonNull(item);

        Iterator it = tabs.iterator();
        while (it.hasNext())
        {
            Filter2 tab = (Filter2) it.next();
            if (tab.contains(item))
            {
                return tab;
            }
        }

        return null;
    }

    ///////////////////////////////////////////////////////////////////
    // Helper-Methods
    ///////////////////////////////////////////////////////////////////

    /**
     * Must be called while holding this object's monitor.
     */
    private void removeEmptyTabs()
    {
        // Iterates over a copy because removeTab changes the list; the HashSet visits tabs in no
        // set order.
        Iterator it = new HashSet(tabs).iterator();
        while (it.hasNext())
        {
            Filter2 tab = (Filter2) it.next();
            if (tab.isDirty() && (tab.size() == 0))
            {
                removeTab(tab);
            }
        }
    }
}
