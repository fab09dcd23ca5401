/*
 * Combo box look-and-feel delegate built on BasicComboBoxUI. It supplies its own popup, editor,
 * arrow button, property-change handler and layout, computes and caches its minimum size, and
 * paints only an editable box's background. The static one-line methods expose the base class's
 * protected combo box, arrow button, list, editor, insets and value rectangle to helper classes,
 * and many of them are aliases of one another. getDisplaySize is made public for DisplaySized.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxIcon;

public final class SmartComboBoxUI extends BasicComboBoxUI implements DisplaySized {
    public static ComponentUI createUI(JComponent component) {
        // Swing's UIManager calls createUI by convention; each call returns a new delegate, and
        // the component argument is not used.
        return new SmartComboBoxUI();
    }

    protected ComboPopup createPopup() {
        final SmartComboPopup popup = new SmartComboPopup(comboBox, this);
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        return popup;
    }

    protected ComboBoxEditor createEditor() {
        return new ResourceComponent();
    }

    public Dimension getDisplaySize() {
        return super.getDisplaySize();
    }

    protected JButton createArrowButton() {
        // The editable state is passed as it is when the button is created.
        return new ComboArrowButton(comboBox, new MetalComboBoxIcon(), comboBox.isEditable(), currentValuePane, listBox);
    }

    public PropertyChangeListener createPropertyChangeListener() {
        return new ComboBoxChangeHandler(this);
    }

    public Dimension getMinimumSize(JComponent component) {
        // A cached value is returned as a copy, so callers cannot change the cache.
        if (!isMinimumSizeDirty) {
            return new Dimension(cachedMinimumSize);
        }

        final Dimension size;
        // An editable box gets only the vertical combo insets added; its width is the display
        // width as it stands.
        if (comboBox.isEditable()) {
            Insets insets = comboBox.getInsets();
            size = getDisplaySize();
            size.height += insets.top + insets.bottom;
        } else {
            // The cast relies on the arrow button having come from createArrowButton.
            final ComboArrowButton arrowButton = (ComboArrowButton) this.arrowButton;
            final Insets arrowInsets = arrowButton.getInsets();
            final Insets insets = comboBox.getInsets();

            size = getDisplaySize();
            size.width += insets.left + insets.right;
            size.width += arrowInsets.left + arrowInsets.right;
            // The arrow's right inset is counted twice, along with the icon width. For a display
            // size of 100 by 16, combo insets of 2, arrow insets of 3 and an icon 10 wide, the
            // width is 100+4+6+3+10 = 123 and the height 16+4+6 = 26.
            size.width += arrowInsets.right + arrowButton.getArrowIcon().getIconWidth();
            size.height += insets.top + insets.bottom;
            size.height += arrowInsets.top + arrowInsets.bottom;
        }

        cachedMinimumSize.setSize(size.width, size.height);
        isMinimumSizeDirty = false;
        return new Dimension(cachedMinimumSize);
    }

    protected LayoutManager createLayoutManager() {
        return new ComboLayout(this);
    }

    public void paint(Graphics g, JComponent c) {
        // Only an editable box is painted here. Its interior inside the insets is filled with the
        // UIManager "window" colour when enabled, and with "control" otherwise; a non-editable box
        // gets no background from this method.
        if (comboBox.isEditable()) {
            int width = comboBox.getWidth();
            int height = comboBox.getHeight();
            final Insets insets = getInsets();
            g.setColor(UIManager.getColor(comboBox.isEnabled() ? "window" : "control"));
            g.fillRect(insets.left, insets.top,
                width - insets.left - insets.right,
                height - insets.top - insets.bottom);
        }
    }

    static JComboBox comboBoxOf(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    /**
     * getInsets in BasicComboBoxUI returns the combo box's insets.
     */
    static Insets insetsOf(SmartComboBoxUI ui) {
        return ui.getInsets();
    }

    static JButton arrowButtonOf(SmartComboBoxUI ui) {
        return ui.arrowButton;
    }

    static JButton arrowButtonFor(SmartComboBoxUI ui) {
        return ui.arrowButton;
    }

    /**
     * rectangleForCurrentValue is computed from the combo box's current size on each call.
     */
    static Rectangle currentValueBoundsOf(SmartComboBoxUI ui) {
        return ui.rectangleForCurrentValue();
    }

    static Component editorOf(SmartComboBoxUI ui) {
        return ui.editor;
    }

    static JButton arrowButtonAt(SmartComboBoxUI ui) {
        return ui.arrowButton;
    }

    static JComboBox comboBoxFor(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    static JComboBox comboBoxAt(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    static JComboBox comboBoxIn(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    static JButton arrowButtonIn(SmartComboBoxUI ui) {
        return ui.arrowButton;
    }

    static JButton arrowButtonOn(SmartComboBoxUI ui) {
        return ui.arrowButton;
    }

    static JComboBox comboBoxOn(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    static JComboBox comboBoxTo(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    static JButton arrowButtonTo(SmartComboBoxUI ui) {
        return ui.arrowButton;
    }

    static JComboBox comboBoxWith(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    static JButton arrowButtonWith(SmartComboBoxUI ui) {
        return ui.arrowButton;
    }

    static JComboBox comboBoxAs(SmartComboBoxUI ui) {
        return ui.comboBox;
    }

    static JList listBoxOf(SmartComboBoxUI ui) {
        return ui.listBox;
    }

    static JList listBoxFor(SmartComboBoxUI ui) {
        return ui.listBox;
    }

    // The forms first-commit callers use (ComboBoxChangeHandler).
    static JComboBox getComboBox(SmartComboBoxUI ui) {
        return comboBoxOn(ui);
    }

    static JComboBox getRendererContainer(SmartComboBoxUI ui) {
        return comboBoxWith(ui);
    }

    static JComboBox getOuterPanel(SmartComboBoxUI ui) {
        return comboBoxAs(ui);
    }

    static JList getListBox(SmartComboBoxUI ui) {
        return listBoxOf(ui);
    }

    /**
     * Despite the name, this method and getEditorField return the arrow button, while
     * getRendererContainer and getOuterPanel return the combo box.
     */
    static JButton getEditorComponent(SmartComboBoxUI ui) {
        return arrowButtonTo(ui);
    }

    static JList getPopupList(SmartComboBoxUI ui) {
        return listBoxFor(ui);
    }

    static JButton getEditorField(SmartComboBoxUI ui) {
        return arrowButtonWith(ui);
    }

}
