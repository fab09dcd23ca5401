package talvatra;

class ReloadTask4 implements Runnable {
    final TreeCollector owner;

    ReloadTask4(TreeCollector owner) {
        this.owner = owner;
    }

    /**
     * Reloads the browser panel that the collector reported its progress to.
     */
    public void run() {
        TreeCollector.busyFlagOf(owner).reload();
    }
}
