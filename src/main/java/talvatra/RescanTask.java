/*
 * Runnable wrapper that passes its owning panel to the static doRescan hook when run.
 */
package talvatra;

class RescanTask implements Runnable {

    final FileSelectionPanel2 owner;

    RescanTask(FileSelectionPanel2 owner) {
        this.owner = owner;
    }

    public void run() {
        FileSelectionPanel2.doRescan(this.owner);
    }
}
