/*
 * Undo command whose name and tooltip come from shared text strings; running it calls undo on the
 * document tracker given at construction.
 */
package talvatra;

import javax.swing.KeyStroke;

final class UndoAction extends ConfirmableAction {
   private final DocumentUndoTracker target;

   public UndoAction( DocumentUndoTracker document ) {
      this.target = Guard.requireNonNull( document );
      this.setName( TextActionStrings.getUndoLabel() );
      this.setShortDescription( TextActionStrings.getUndoTooltip() );
      // Key code 90 is VK_Z, combined with the platform's accelerator modifier.
      this.setAcceleratorKey( KeyStroke.getKeyStroke( 90, KeyModifiers.acceleratorModifier ) );
   }

   public void run() {
      this.target.undo();
   }
}
