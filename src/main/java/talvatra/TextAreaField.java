package talvatra;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * Field editor that is multi-line.
 */
public class TextAreaField extends FieldPanel {

  private JTextArea textArea;

  public TextAreaField(String id) {
    super(id);

    // Includes line breaks, unlike a single-line field, because this text area spans several
    // lines.
    setTrimChars(" \t\r\n");
  }

  // =================================================================================================
  // Interface "FieldPanel"
  // =================================================================================================


  protected JComponent createComponent() {
    return new NoFocusScrollPane(getTextComponent());
  }

  public JTextComponent getTextComponent() {
    return getTextArea();
  }

  protected void applyEnabled(boolean enabled) {
    super.applyEnabled(enabled);
    getTextComponent().setEnabled(enabled);
  }

  public boolean isMultiline() {
    return true;
  }

  // =================================================================================================
  // Methods
  // =================================================================================================

  /**
   * Sets whether lines should be wrapped when they exceed the width of the text area.
   *
   * @param value <code>true</code> for allowing line wrapping
   */
  public final void setLineWrapping(boolean value) {
    getTextArea().setLineWrap(value);
  }

  /**
   * Sets whether line wrapping should only be done at word boundaries.
   *
   * @param value <code>true</code> for allowing word wrapping
   */
  public final void setWordWrapping(boolean value) {
    getTextArea().setWrapStyleWord(value);
  }

  public final void applyBorder() {
    final Border border = computeBorder();
    getFieldComponent().setBorder(border);
  }

  /**
   * Copies only the vertical insets of the text area and the field component, for example 2+1 on
   * top and 2+1 at the bottom; left and right are set to 0.
   */
  public Border computeBorder() {

    final Insets insets = getTextArea().getInsets();
    final Insets insets2 = getFieldComponent().getInsets();
    return new EmptyBorder(insets.top + insets2.top, 0, insets.bottom + insets2.bottom, 0);
  }

  /**
   * The text area is created the first time it is needed, so the focus listener is added only
   * once.
   */
  private JTextArea getTextArea() {

    if(textArea == null) {

      textArea = UndoRedoSupport.createTextArea();

      textArea.addFocusListener(createFocusListener());
    }

    return textArea;
  }

  public final void setText(String text) {
    setText2(text);
  }

  public final void setEditable(boolean editable) {
    setEditable2(editable);
  }
}
