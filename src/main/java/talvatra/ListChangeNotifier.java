package talvatra;

import java.util.Iterator;

/**
 * Change guard of an ObservableList: each time it runs, every listener of the list is notified.
 */
class ListChangeNotifier extends LockCounter {
    final ObservableList owner;

    ListChangeNotifier(ObservableList owner) {
        super();
        this.owner = owner;
    }

    protected void runTask() {
        for (Iterator it = ObservableList.getListeners(this.owner).iterator(); it.hasNext();) {
            ObservableList.notifyOne(this.owner, (Reloadable3) it.next());
        }
    }
}
