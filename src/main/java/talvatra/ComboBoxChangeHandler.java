/*
 * Extends the basic combo box property handler to keep the custom combo UI in step. After the
 * standard handling runs, it reacts to three property changes: editable, background and
 * foreground. An editable change updates the arrow button and the borders. A color change recolors
 * the list and the editor. All parts are reached through static accessors on SmartComboBoxUI.
 */
package talvatra;

import java.awt.Color;
import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class ComboBoxChangeHandler extends BasicComboBoxUI.PropertyChangeHandler {
  public ComboBoxChangeHandler(SmartComboBoxUI ui) {
    // This qualified super call makes the given UI instance the enclosing object of this
    // inner-class handler.
    ui.super();
    comboBox = ui;
  }

  final SmartComboBoxUI comboBox; 

  public void propertyChange(final PropertyChangeEvent e) {
    super.propertyChange(e);
    final String propName = e.getPropertyName();
    if (propName.equals("editable")) {
      // The cast expects the arrow button to be a ComboArrowButton; any other type throws
      // ClassCastException here.
      final ComboArrowButton ui = (ComboArrowButton) SmartComboBoxUI.arrowButtonOn(comboBox);
      final boolean isEditable = SmartComboBoxUI.getComboBox(comboBox).isEditable();
      ui.setEditable(isEditable);
      // An editable combo gets a ShadowBorder2 on the box. A non-editable one instead has the
      // border of its renderer container cleared.
      if (isEditable) {
        SmartComboBoxUI.comboBoxTo(comboBox).setBorder(new ShadowBorder2());
      } else {
        SmartComboBoxUI.getRendererContainer(comboBox).setBorder(null);
      }
      // force the border to repaint correctly
      SmartComboBoxUI.getOuterPanel(comboBox).repaint();
    } else if (propName.equals("background")) {
      // Both the list and the editor take the same new background so that they match.
      final Color bg = (Color) e.getNewValue();
      SmartComboBoxUI.getListBox(comboBox).setBackground(bg);
      SmartComboBoxUI.getEditorComponent(comboBox).setBackground(bg);
    } else if (propName.equals("foreground")) {
      // The foreground is copied to the popup list and the editor field in the same way.
      final Color fg = (Color) e.getNewValue();
      SmartComboBoxUI.getPopupList(comboBox).setForeground(fg);
      SmartComboBoxUI.getEditorField(comboBox).setForeground(fg);
    }
  }
}
