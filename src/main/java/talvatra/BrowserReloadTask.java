package talvatra;

class BrowserReloadTask implements Runnable {
    final TreeCollector owner;

    BrowserReloadTask(TreeCollector owner) {
        this.owner = owner;
    }

    /**
     * Reloads the browser panel that the collector reported its progress to.
     */
    public void run() {
        TreeCollector.busyFlagOf(owner).reload();
    }
}
