/*
 * Runnable that opens the annotate panel for a repository location and its items. The context,
 * force-refresh flag and callback come from the comparator, and the window bounds from the
 * service's callback, all read when run executes.
 */
package talvatra;

import java.util.List;

class LoaderTask implements Runnable {

    final RepositoryLocation location;
    final List items;
    final AnnotateService service;

    final BackgroundComparator comparator;

    LoaderTask(final BackgroundComparator comparator, final RepositoryLocation location, final List items, final AnnotateService service) {
        this.comparator = comparator;
        this.location = location;
        this.items = items;
        this.service = service;
    }

    public void run() {
        AnnotatePanel.show(this.location, this.items, this.service, BackgroundComparator.getContext(this.comparator), BackgroundComparator.isForceRefresh(this.comparator), BackgroundComparator.getCallback(this.comparator),
                this.service.getCallback().getWindowBounds().toBounds());
    }

}
