/*
 * Fires treeNodesChanged on the owner's listener. The event's source is the listener's root
 * listener, and the path is the owner's path.
 */
package talvatra;

import javax.swing.event.TreeModelEvent;

class TreeModelFirer implements Runnable {
    final EditableTextModel owner;

    TreeModelFirer(EditableTextModel owner) {
        this.owner = owner;
    }

    public void run() {
        EditableTextModel.getListener(owner).fireTreeNodesChanged(
            new TreeModelEvent(EditableTextModel.getListener(owner).getRootListener(), owner.getPath()));
    }
}
