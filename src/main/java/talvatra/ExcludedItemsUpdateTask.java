/*
 * Runnable that renames the owner's filter tab from its items and target path, propagates the
 * stored paths through that filter, then resets the owner's handler, in that order.
 */
package talvatra;

import java.util.Set;

class ExcludedItemsUpdateTask implements Runnable {
    final Set paths;
    final ExcludedItemsLoader owner;

    ExcludedItemsUpdateTask(ExcludedItemsLoader loader, Set paths) {
        this.owner = loader;
        this.paths = paths;
    }

    public void run() {
        ExcludedItemsLoader.getFilter(this.owner).renameTab(ExcludedItemsLoader.getItems(this.owner), ExcludedItemsLoader.getTargetPath(this.owner));
        ExcludedItemsLoader.getFilter(this.owner).propagate(this.paths, null, false);
        ExcludedItemsLoader.getHandler(this.owner).reset();
    }
}
