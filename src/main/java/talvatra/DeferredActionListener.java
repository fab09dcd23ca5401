/*
 * Defers the reaction to an action event by queuing a DiscardEditsTask, given this listener, on
 * the Swing event thread to run after the current event is processed.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class DeferredActionListener implements ActionListener {
   final UndoRedoSupport owner;

   DeferredActionListener( UndoRedoSupport support ) {
      owner = support;
   }

   public void actionPerformed( ActionEvent event ) {
      SwingUtilities.invokeLater(new DiscardEditsTask(this));
   }
}
