/*
 * Holds the arguments of one refreshWith call on a ProjectController so it can run later as a
 * Runnable; run passes the stored mode, item set and flag through unchanged.
 */
package talvatra;

import java.util.Set;

class DeferredTaskRunnable implements Runnable {
    final CacheProcessingMode type;
    final Set items;
    final boolean flag;
    final ProjectController target;

    DeferredTaskRunnable(ProjectController projectController, CacheProcessingMode cacheMode, Set hashSet, boolean b) {
        target = projectController;
        type = cacheMode;
        items = hashSet;
        flag = b;
    }

    public void run() {
        target.refreshWith(type, items, flag);
    }
}
