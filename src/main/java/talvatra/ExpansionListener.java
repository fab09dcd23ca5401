package talvatra;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Scrolls an expanded directory node so that its children are in view.
 */
final class ExpansionListener implements TreeExpansionListener {
    final FileTree owner;

    ExpansionListener(FileTree owner) {
        this.owner = owner;
    }

    public void treeExpanded(TreeExpansionEvent event) {
        FileTree.scrollToNode(owner, (FileNode2) event.getPath().getLastPathComponent());
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    }
}
