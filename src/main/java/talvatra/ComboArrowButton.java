/*
 * An arrow button for a combo box. It holds the combo box, its list, a renderer pane and the arrow
 * icon, and returns them through getters. The UI comes from ComboBoxPainter.createUI and is
 * installed last in the constructor. Compact mode sets opacity, focusability and rollover
 * together. Enabling or disabling the button copies the colours either from the combo box or from
 * the UIManager's disabled combo colours.
 */
package talvatra;

import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

final class ComboArrowButton extends JButton {
  private final JComboBox comboBox;
  private final JList list;
  private final CellRendererPane rendererPane;
  private final Icon icon;
  private boolean compact;

  public ComboArrowButton(JComboBox comboBox, Icon icon, boolean compact, CellRendererPane rendererPane, JList list) {
    super("");
    this.setModel(new ArmedButtonModel(this));
    this.comboBox = comboBox;
    this.icon = icon;
    this.rendererPane = rendererPane;
    this.list = list;
    this.setCompact(compact);
    // This runs the overridden setEnabled, which reads this.comboBox, so comboBox must already be
    // assigned above.
    this.setEnabled(comboBox.isEnabled());
    // The negative top and bottom insets shrink the vertical margin by 2 pixels on each side.
    this.setMargin(new Insets(-2, 1, -2, 3));
    // This overrides the focusability that setCompact chose, so the button starts unfocusable in
    // either mode.
    this.setFocusable(false);
    this.setUI(ComboBoxPainter.createUI(this));
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // The colours are copied at call time, so a later colour change on the combo box shows only
    // after setEnabled runs again.
    if (enabled) {
      this.setBackground(this.comboBox.getBackground());
      this.setForeground(this.comboBox.getForeground());
    } else {
      this.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
      this.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
    }

  }

  public JList getList() {
    return this.list;
  }

  public CellRendererPane getRendererPane() {
    return this.rendererPane;
  }

  public JComboBox getComboBox() {
    return this.comboBox;
  }

  public Icon getArrowIcon() {
    return this.icon;
  }

  public boolean isCompact() {
    return this.compact;
  }

  /**
   * Compact mode is transparent, rollover-highlighted and not focusable; normal mode is the
   * reverse.
   */
  // The form ComboBoxChangeHandler calls: an editable combo gets the compact button.
  public void setEditable(boolean editable) {
    setCompact(editable);
  }

  public void setCompact(boolean compact) {
    this.compact = compact;
    this.setFocusable(!compact);
    this.setOpaque(!compact);
    this.setRolloverEnabled(compact);
  }
}
