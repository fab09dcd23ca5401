/*
 * Positions the arrow button and editor of a combo box drawn by SmartComboBoxUI. An editable combo
 * gets a square button on one edge, and a non-editable one gets a button that fills the box.
 */
package talvatra;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Layout for SmartComboBoxUI, reading the owner's combo box, insets and buttons through its
 * static accessors.
 */
class ComboLayout extends BasicComboBoxUI.ComboBoxLayoutManager {
    final SmartComboBoxUI owner;

    ComboLayout(SmartComboBoxUI source) {
        // Qualified super call: ComboBoxLayoutManager is an inner class of BasicComboBoxUI and
        // needs the owning UI as its enclosing instance.
        source.super();
        this.owner = source;
    }

    public void layoutContainer(Container component) {
        if (SmartComboBoxUI.comboBoxOf(owner).isEditable()) {
            JComboBox combo = (JComboBox) component;
            int w = combo.getWidth();
            int h = combo.getHeight();
            Insets insets = SmartComboBoxUI.insetsOf(owner);
            // Example: a 120 by 24 combo with insets of 2 gets a 20 by 20 button at x 98, y 2
            // left-to-right, or at x 2 right-to-left.
            int buttonSize = h - (insets.top + insets.bottom);
            if (combo.getComponentOrientation().isLeftToRight())
                SmartComboBoxUI.arrowButtonOf(owner).setBounds(w - (insets.right + buttonSize), insets.top, buttonSize, buttonSize);
            else
                SmartComboBoxUI.arrowButtonFor(owner).setBounds(insets.left, insets.top, buttonSize, buttonSize);
            SmartComboBoxUI.editorOf(owner).setBounds(SmartComboBoxUI.currentValueBoundsOf(owner));
        } else if (SmartComboBoxUI.arrowButtonAt(owner) != null) {
            Insets insets = SmartComboBoxUI.comboBoxFor(owner).getInsets();
            int w = SmartComboBoxUI.comboBoxAt(owner).getWidth();
            int h = SmartComboBoxUI.comboBoxIn(owner).getHeight();
            // The arrow button fills the whole area inside the insets, 116 by 20 for the same
            // example.
            SmartComboBoxUI.arrowButtonIn(owner).setBounds(insets.left, insets.top, w - (insets.left + insets.right), h - (insets.top + insets.bottom));
        }
    }
}
