package talvatra;

import java.util.List;

class ListRefresher implements Runnable {
    final EditorContainer owner;

    ListRefresher(EditorContainer owner) {
        this.owner = owner;
    }

    /**
     * Calls refresh on every listener registered on the owner.
     */
    public void run() {
        for (Refreshable6 listener : (List<Refreshable6>) EditorContainer.getListeners(owner))
            listener.refresh();
    }
}
