/*
 * A LockCounter task whose runTask tells each ChangeSetListener of the owning ComponentPanel that
 * its target changed. It does nothing while the panel has no listener list.
 */
package talvatra;

import java.util.Collection;

class ListenerNotifier extends LockCounter {
    final ComponentPanel owner;

    ListenerNotifier(ComponentPanel owner) {
        super();
        this.owner = owner;
    }

    protected void runTask() {
        if (ComponentPanel.getListeners(this.owner) == null) {
            return;
        }

        for (ChangeSetListener listener : (Collection<ChangeSetListener>)ComponentPanel.getListeners(this.owner)) {
            listener.onTargetChanged(this.owner);
        }

    }
}
