package talvatra;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A caption and a read-only text beside it. The text can be selected and copied, but not edited.
 */
public class Label implements ChangeEvent2 {
  private final String caption;
  private final JTextField field;

  private JComponent captionLabel;

  public static Label create(String caption) {
    return new Label(caption);
  }

  /**
   * The text takes one cell of the form, as wide as the value it shows (a form does not stretch a
   * single-cell editor).
   */
  public static Label createSingleColumn(String caption) {
    return new Label(caption);
  }

  public Label(String caption) {
    this.caption = caption;
    field = new JTextField();
    field.setEditable(false);
    field.setBorder(BorderFactory.createEmptyBorder());
    field.setOpaque(false);
    Font font = UIManager.getFont("Label.font");
    if (font != null) {
      field.setFont(font);
    }
  }

  public JComponent getLabelComponent() {
    if (captionLabel == null && caption != null) {
      // An empty caption has an empty label, so the mnemonics of its form pass it by.
      captionLabel = caption.length() > 0 ? FormLabel.create(caption, this) : new JLabel();
    }
    return captionLabel;
  }

  public JComponent getFieldComponent() {
    return field;
  }

  public JComponent getComponent() {
    return field;
  }

  public JTextField getLabel() {
    return field;
  }

  public boolean isCollapsible() {
    return false;
  }

  public boolean isExpandable() {
    return false;
  }

  public void setText(String text) {
    field.setText(text);
    field.setCaretPosition(0);
    // A text field is its own validate root: its form is laid out again, so the new text shows whole.
    if (field.getParent() != null) {
      field.getParent().revalidate();
    }
  }

  public void setColumns(int columns) {
    field.setColumns(columns);
  }

  public void setActive(boolean active) {
    field.setEnabled(active);
    if (captionLabel != null) {
      captionLabel.setEnabled(active);
    }
  }
}
