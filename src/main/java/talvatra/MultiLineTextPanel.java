/*
 * Wraps a text field in a file selection panel whose text holds one path per line. createSimple
 * uses a single-line editor with a browse button. createWithDialog uses an unwrapped 250×80 text
 * area without the button, binds a FileFieldBinding to it and turns on appending, so a chosen path
 * is added as a new line instead of replacing the text. getLines and setLines convert between that
 * text and a list of lines.
 */
package talvatra;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * A panel containing a multi-line text field, with a label and an optional
 * browse button for selecting files.
 */
public final class MultiLineTextPanel extends FileSelectionPanel {
  private final boolean appendMessage;

  public static MultiLineTextPanel createSimple(String labelText, ActionSource installContext) {
    TextFieldEditor field = new TextFieldEditor(labelText);
    new PathHintProvider(field.getField(), true);

    return new MultiLineTextPanel(field, true, installContext);
  }

  public static MultiLineTextPanel createWithDialog(String labelText, ActionSource installContext) {
    TextAreaField field = new TextAreaField(labelText);
    field.setLineWrapping(false);
    SwingUtils.setFixedSize(field.getTextComponent(), new Dimension(250, 80));

    new PathHintProvider(field.getTextComponent(), true);

    MultiLineTextPanel panel = new MultiLineTextPanel(field, false, installContext, true);
    new FileFieldBinding(field.getTextComponent(), true, false, panel);

    panel.getPanel().setBorder(field.computeBorder());

    return panel;
  }

  public MultiLineTextPanel(FieldPanel settings, boolean hasFileButton, ActionSource installContext) {
    this(settings, hasFileButton, installContext, false);
  }

  private MultiLineTextPanel(
      FieldPanel settings, boolean hasFileButton, ActionSource installContext,
      boolean appendMessage
  ) {
    super(settings, hasFileButton, installContext);
    this.appendMessage = appendMessage;
  }

  protected File resolveFile(ActionSource mergeContext, File defaultDir) {
    return FileChooserDialog.choose(defaultDir, mergeContext);
  }

  protected void setChosenPath(String path, String labelText) {
    // Replaces the text when appending is off or the second argument is empty. Otherwise it writes
    // that argument, a line break, then the path: "a" and "b" give "a", a break, then "b".
    if (!appendMessage || labelText.length() <= 0) {
      setPathText(path);
    } else {
      setPathText(labelText + '\n' + path);
    }
  }

  public List getLines() {
    String labelText = getPathText();
    if (labelText == null) {
      // Returns a shared immutable empty list, so callers must not add to it.
      return Collections.EMPTY_LIST;
    }

    List mergeEntry = new ArrayList();
    for (String key : (List<String>) Formatter2.tokenize(labelText, "\n", false)) {
      // Empty lines are dropped, so "a", a blank line and "b" yield [a, b].
      if ("".equals(key)) {
        continue;
      }
      mergeEntry.add(key);
    }

    return mergeEntry;
  }

  public void setLines(List list) {
    StringBuffer mergeTarget = new StringBuffer();
    for (String value : (List<String>) list) {
      // Separators go only between items, so an empty list clears the text.
      if (mergeTarget.length() > 0) {
        mergeTarget.append("\n");
      }
      mergeTarget.append(value);
    }

    setPathText(mergeTarget.toString());

  }

  public File getDirectory() {
    return getFile();
  }

  public JComponent getPanel() {
    return getFieldComponent();
  }
}
