package talvatra;

class ReloadTask implements Runnable {
    final RemoveFromChangelistTask target;

    ReloadTask(RemoveFromChangelistTask target) {
        this.target = target;
    }

    public void run() {
        // The tab is removed before the handler resets, so the handler sees the tabs without it.
        RemoveFromChangelistTask.getChangelistHolder(target).removeTab(RemoveFromChangelistTask.getPathSource(target));
        RemoveFromChangelistTask.getProgressListener(target).reset();
    }
}
