package talvatra;

/**
 * Applies the final item of a page on the event dispatch thread.
 */
final class ApplyCurrentTask implements Runnable {
    private final ItemPage page;

    ApplyCurrentTask(ItemPage page) {
        this.page = page;
    }

    public void run() {
        page.applyCurrent();
    }
}
