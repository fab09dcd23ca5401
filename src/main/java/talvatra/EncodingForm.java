package talvatra;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Editable choice of a text encoding among the charsets of this Java runtime; an empty field means
 * no explicit encoding.
 */
final class EncodingForm {
  private final ComboBoxField encodingField;

  EncodingForm() {
    this(ProjectSettingsTexts.textFileEncodingLabel());
  }

  EncodingForm(String label) {
    encodingField = new ComboBoxField(label);
    encodingField.setItems(new ArrayList(Charset.availableCharsets().keySet()), true);
  }

  public void assignMnemonics(MnemonicAssigner assigner) {
    assigner.addEditor(encodingField);
  }

  public JComponent createComponent(FlatItemList group) {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(0, group);
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.addEditor(encodingField, 0, 0);
    return builder.getContainer();
  }

  public void setEncoding(String encoding) {
    encodingField.setSelectedItem2(encoding);
  }

  /**
   * An encoding this runtime does not support is rejected with an item error on the field.
   */
  public String getEncoding() throws ItemException {
    String encoding = encodingField.getNonEmptyText();
    try {
      if (encoding == null || Charset.isSupported(encoding)) {
        return encoding;
      }
    } catch (IllegalCharsetNameException e) {
      // reported below like an unsupported name
    }
    throw new ItemException(encodingField, "The encoding '" + encoding + "' is not supported.");
  }
}
