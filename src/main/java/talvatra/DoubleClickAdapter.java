package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Runs the action on a left double-click, but only when the single selected node is a RevisionEntryBase.
 */
final class DoubleClickAdapter extends MouseAdapter {
	final AutoscrollTree tree;
	final ConfirmableAction action;

    DoubleClickAdapter(AutoscrollTree tree, ConfirmableAction action) {
        this.tree = tree;
        this.action = action;
    }

    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
        Object selected = TreeSelections.getSingleSelected(tree);
        // Covers no selection, several selected nodes and non-entry nodes alike.
        if (!(selected instanceof RevisionEntryBase)) {
          return;
        }

         action.actionPerformed(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "doubleClicked", e.getModifiers()));
      }
    }
  }
