/*
 * Base for panels that wrap a text component, read its text trimmed, and can select all of its
 * text. Raw text from getPassword2 is trimmed. getText3 turns a missing result into an empty
 * string, and getNonEmptyText turns an empty result into null. The alias methods forward to these.
 * The select-all choice is copied from a static flag when each panel is created, so
 * setSelectAllEnabled must be called before construction to affect a panel.
 */
package talvatra;

import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Convenience baseclass with additional options for text field components.
 *
 */
public abstract class FieldPanel extends ComponentPanel {

  private static boolean selectAllEnabled = false;

  public abstract JTextComponent getTextComponent();

  public static void setSelectAllEnabled(boolean selectAllEnabled) {
    FieldPanel.selectAllEnabled = selectAllEnabled;
  }

  /**
   * Captured per instance at construction, so later changes to the static flag leave existing
   * panels unchanged.
   */
  private final boolean selectAllOnFocus = selectAllEnabled;
  private String trimChars;
  private boolean trimStart = true;
  private boolean trimEnd = true;

  protected FieldPanel(String title) {
    super(title, null);
    // By default spaces and tabs are trimmed at both ends, because trimStart and trimEnd start as
    // true.
    setTrimChars(" \t");
  }

  public String getNonEmptyText() {
    String text = getTrimmedText();
    if (text == null) {
      return null;
    }
    // A null text and a text that trims to empty both give null here.
    return (text.length() == 0) ? null : text;
  }

  public final String getText3() {
    String trimmed = getTrimmedText();

    if (trimmed != null) {
      return trimmed;
    } else {
      return "";
    }
  }

  public void show(boolean show) {
    JTextComponent component = getTextComponent();
    selectAllIfUnselected(component);
    super.show(show);
  }

  public boolean isCollapsible() {
    return true;
  }

  public final void setEditable2(boolean editable) {
    getTextComponent().setEditable(editable);
  }

  public final void setText2(String text) {
    if (text == null) {
      text = "";
    }

    JTextComponent textComponent = getTextComponent();
    textComponent.setText(text);

    // After new text is set, it is all selected when the feature is on, so typing replaces the new
    // value.
    selectAllIfUnselected(textComponent);
  }

  // The forms the panels call: setText is setText2, getText is getText3.
  public void setText(String text) {
    setText2(text);
  }

  public String getText() {
    return getText3();
  }

  public String getCurrentText() {
    return getText3();
  }

  // CreateTagPanel's forms: getFieldText is getText3, getFieldValue (null when empty) is
  // getNonEmptyText, setFieldValue is setText2.
  public String getFieldText() {
    return getText3();
  }

  public String getFieldValue() {
    return getNonEmptyText();
  }

  public void setFieldValue(String text) {
    setText2(text);
  }

  // setEnabled is setEnabledState, getComponent is getFieldComponent (as CheckBox has them).
  public void setEnabled(boolean enabled) {
    setEnabledState(enabled);
  }

  public JComponent getComponent() {
    return getFieldComponent();
  }

  public void setTrimChars(String chars) {
    trimChars = Formatter2.emptyToNull(chars);
  }

  public void setTrimming(boolean start, boolean end) {
    trimStart = start;
    trimEnd = end;
  }

  public void addDocumentListener2() {
    JTextComponent component = getTextComponent();
    Document document = component.getDocument();

    DocumentListener listener = new TextChangeListener(this);
    document.addDocumentListener(listener);
  }

  public void installFocusListener() {
    getTextComponent().addFocusListener(new TextFocusListener(this));
  }

  protected final FocusListener createFocusListener() {
    return new SelectAllOnFocus(this);
  }

  protected String getPassword2() {
    return getTextComponent().getText();
  }

  static void selectText(FieldPanel panel, JTextComponent component) {
    panel.selectAllIfUnselected(component);
  }

  /**
   * Selects all only when the feature is on, the component is editable, and nothing is selected
   * (caret dot equals mark), so an existing user selection is kept.
   */
  private void selectAllIfUnselected(JTextComponent component) {
    if (!selectAllOnFocus) {
      return;
    }

    if (!component.isEditable()) {
      return;
    }

    Caret caret = component.getCaret();
    if (caret.getDot() == caret.getMark()) {
      component.selectAll();
    }
  }

  private String getTrimmedText() {
    // getPassword2 supplies the raw, untrimmed text, and subclasses may override it to change
    // where the text comes from.
    String text = getPassword2();
    if (text == null) {
      return null;
    }

    return Formatter2.trimChars(text, trimChars, trimStart, trimEnd);
  }
}
