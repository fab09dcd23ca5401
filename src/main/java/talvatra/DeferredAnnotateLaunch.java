/*
 * Runnable that opens an annotate view later. When run, it reads the service's current cache at
 * that moment and passes AnnotateLauncher the item path resolved into a selection, the cache's
 * revision, the options flag and the window.
 */
package talvatra;

final class DeferredAnnotateLaunch implements Runnable {

    final AnnotateService context;

    final ViewTarget target;

    final ItemRef item;

    final ActionSource callback;

    DeferredAnnotateLaunch(AnnotateService context, ViewTarget target,
                          ItemRef item, ActionSource callback) {
        this.context = context;
        this.target = target;
        this.item = item;
        this.callback = callback;
    }

    public void run() {
        // The cache is fetched at run time, not at construction, so its revision and options
        // reflect state when the task executes.
        Cache2 cache = context.getCurrentCache();
        AnnotateLauncher.launch(target,
                                                       Selections.of(context.getResolver().resolve(item.getPath())), callback,
                                                       this.context, cache.getRevisionState().getRevision(),
                                                       cache.getOptions().isEnabled(), context.getWindow());
    }
}
