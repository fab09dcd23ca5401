/*
 * Swaps the owner's merged-revision list for the given items, clearing it first so it ends holding
 * exactly those items in their order.
 */
package talvatra;

import java.util.List;

/**
 * Replaces the owner's list content with the given items.
 */
class ListReplacer implements Runnable {

    final List        items;
    final MergedRevisionList   owner;

    ListReplacer(MergedRevisionList owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public void run() {
        MergedRevisionList.getMergedRevisions(owner).clear();
        MergedRevisionList.getMergedRevisions(owner).addAll(items);
    }

}
