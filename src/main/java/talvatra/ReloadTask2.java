package talvatra;

/**
 * Runs the owner's rescan when executed.
 */
class ReloadTask2 implements Runnable {

    final FileSelectionPanel2 owner;

    ReloadTask2(FileSelectionPanel2 owner) {
        this.owner = owner;
    }

    public void run() {
        FileSelectionPanel2.doRescan(this.owner);
    }
}
