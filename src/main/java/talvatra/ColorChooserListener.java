/*
 * Applies the chooser's current color to the owning action's button whenever an action event
 * fires.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class ColorChooserListener implements ActionListener {
    final JColorChooser chooser;
    final ColorChooserAction owner;

    ColorChooserListener(ColorChooserAction action, JColorChooser chooser) {
        this.owner = action;
        this.chooser = chooser;
    }

    public void actionPerformed(ActionEvent e) {
        // The chooser's color first goes through combineAlpha with the same button, and
        // applyAlphaColor then stores the result.
        AlphaColorButton.applyAlphaColor(owner.owner, AlphaColorButton.combineAlpha(owner.owner, chooser.getColor()));
    }
}
