package talvatra;

/**
 * Goes on from a page's step on the event dispatch thread, once the step (a check that may run in
 * the background) has passed: to the next item, or from the last one through the final item.
 */
final class ApplyCurrentTask implements Runnable {
    private final ItemPage page;

    ApplyCurrentTask(ItemPage page) {
        this.page = page;
    }

    public void run() {
        if (page.getNextItem() != null) {
            page.showNext();
        } else {
            page.applyCurrent();
        }
    }
}
