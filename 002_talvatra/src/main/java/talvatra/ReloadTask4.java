package talvatra;

class ReloadTask4 implements Runnable {
    final TreeCollector owner;

    ReloadTask4(TreeCollector owner) {
        this.owner = owner;
    }

    /**
     * Runs through the owner's busy flag: at once when unlocked, otherwise marked as pending.
     */
    public void run() {
        TreeCollector.busyFlagOf(owner).runIfUnlocked();
        TreeCollector.busyFlagOf(owner).isPending();
    }
}
