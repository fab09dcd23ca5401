/*
 * Turns the rollover state of the button that fired the mouse event on when the pointer enters and
 * off when it leaves.
 */
package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

class RolloverMouseListener extends MouseAdapter  {
  final RolloverMenuUI button;

  RolloverMouseListener(RolloverMenuUI ui) {
    this.button = ui;
  }

  /**
   * The event source is cast to AbstractButton; any other source throws ClassCastException.
   */
  public void mouseEntered(MouseEvent event) {
    ((AbstractButton)event.getSource()).getModel().setRollover(true);
  }

  public void mouseExited(MouseEvent event) {
    ((AbstractButton)event.getSource()).getModel().setRollover(false);
  }
 }
