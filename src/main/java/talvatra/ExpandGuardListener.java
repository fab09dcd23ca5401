package talvatra;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

/**
 * Lists a directory's children just before its node is expanded.
 */
final class ExpandGuardListener implements TreeWillExpandListener {
    final FileTree owner;

    ExpandGuardListener(FileTree owner) {
        this.owner = owner;
    }

    public void treeWillExpand(TreeExpansionEvent event) {
        FileTree.loadNodeIfIdle(owner, (FileNode2) event.getPath().getLastPathComponent());
    }

    public void treeWillCollapse(TreeExpansionEvent event) {
    }
}
