/*
 * Opens a modal color chooser for its AlphaColorButton. The chooser preselects the button model's
 * color, or white when there is none. It centres the dialog and passes the OK outcome to a
 * ColorChooserListener built from this action and the chooser.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

class ColorChooserAction extends AbstractAction
{
  public void actionPerformed(ActionEvent event)
  {
    JColorChooser colorChooser = new JColorChooser(
      AlphaColorButton.getColorModel(owner).getColor() != null ? AlphaColorButton.getColorModel(owner).getColor() : Color.white);
    JDialog dialog = JColorChooser.createDialog(AlphaColorButton.getDialogParent(owner), owner.getDialogTitle(), true,
      colorChooser, new ColorChooserListener(this, colorChooser), null);

    SwingUtils.centerOnScreen((Component)dialog);
    // The dialog is modal, so this call blocks until the user closes it.
    dialog.setVisible(true);
  }

  final AlphaColorButton owner;

  ColorChooserAction(AlphaColorButton owner)
  {
    this.owner = owner;
  }
}
