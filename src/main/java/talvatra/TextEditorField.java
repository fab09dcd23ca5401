/*
 * Wraps a caller-supplied JEditorPane in a NoFocusScrollPane. The field reports itself as
 * expandable, trims surrounding whitespace, and keeps the editor's enabled state in step with the
 * field's.
 */
package talvatra;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * A form field that shows the given editor pane.
 */
public class TextEditorField extends FieldPanel {

  private final JEditorPane editor;


  public TextEditorField(String labelText, JEditorPane editor) {
    super(labelText);
    this.editor = editor;

    // The trim characters passed to FieldPanel are space, tab, carriage return and newline.
    setTrimChars(" \t\r\n");
  }

  protected JComponent createComponent() {
    return new NoFocusScrollPane(getTextComponent());
  }

  public JTextComponent getTextComponent() {
    return editor;
  }

  protected void applyEnabled(boolean enabled) {
    super.applyEnabled(enabled);
    getTextComponent().setEnabled(enabled);
  }

  public boolean isExpandable() {
    return true;
  }

  /**
   * The border is set on getComponent(), while computeBorder reads insets from the editor and from
   * getFieldComponent().
   */
  public final void applyBorder() {
    Border border = computeBorder();

    getComponent().setBorder(border);
  }

  /**
   * Builds vertical padding only: top and bottom each add the editor's insets to the field
   * component's insets, and left and right are 0. For example, an editor top of 3 and a field top
   * of 2 give a top of 5.
   */
  public Border computeBorder() {
    Insets editorInsets = editor.getInsets();
    Insets formInsets = getFieldComponent().getInsets();

    return new EmptyBorder(
            editorInsets.top + formInsets.top, 0,
            editorInsets.bottom + formInsets.bottom, 0
    );
  }
}
