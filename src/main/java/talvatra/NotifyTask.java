/*
 * Runnable that passes a stored message and change entry to MergeInfoListener.setMergeInfoOf for
 * its owner.
 */
package talvatra;

class NotifyTask implements Runnable {
  final String message;
  final ChangeEntry2 entry;
  final MergeInfoListener owner;

  NotifyTask(MergeInfoListener owner, String message, ChangeEntry2 entry) {
    this.owner = owner;
    this.message = message;
    this.entry = entry;
  }

  public void run() {
    MergeInfoListener.setMergeInfoOf(this.owner, this.message, this.entry);
  }
}
