/*
 * Runnable that asks whether to refresh locks from the repository, showing a failure message built
 * from the given items.
 */
package talvatra;

import java.util.List;

class LockFailedPrompt implements Runnable {
    final List items;
    final LockTask owner;

    LockFailedPrompt(LockTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public void run() {
        MessageDialogs.confirm("Locking failed",
            "Do you want to refresh locks from the repository now?",
            LockTask.getFailureMessage(items), "Refresh", false,
            LockTask.getOwner(owner));
    }
}
