/*
 * Builds an ignore panel with two grouped radio options: an explicit one, and a pattern one paired
 * with a text field. Selecting the first option disables the field, and selecting the second
 * enables and shows it. getText returns the field's text only while the pattern option is
 * selected, and null otherwise. setText picks the option by whether its value is null.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class RadioTextPanel extends ButtonPanelBase implements ChangeSetListener {
  private final RadioButtonOption firstRadio;
  private final RadioButtonOption secondRadio;
  private final TextFieldEditor textField;

  public RadioTextPanel() {
    setTitle(IgnoreStrings.getIgnoreLabel());

    ButtonGroup group = new ButtonGroup();
    firstRadio = new RadioButtonOption(IgnoreStrings.getIgnoreExplicitLabel(), group);
    secondRadio = new RadioButtonOption(IgnoreStrings.getIgnorePatternLabel(), group);
    textField = new TextFieldEditor(null);
    textField.setColumnCount(10);

    firstRadio.addListener(this);
    secondRadio.addListener(this);

    secondRadio.refresh2();

    initialize();
  }

  @Override
  protected JComponent createPanel() {
    MnemonicAssigner group = MnemonicAssigner.create();
    group.addButton(firstRadio);
    group.addButton(secondRadio);
    group.finish();

    FormLayoutBuilder lazyBuilder = new FormLayoutBuilder();
    lazyBuilder.nextColumnIndex();
    lazyBuilder.nextMinorColumnIndex();

    lazyBuilder.nextRowIndex();
    lazyBuilder.nextRelatedRowIndex();

    lazyBuilder.nextResizeColumnIndex();
    lazyBuilder.nextRowIndex();

    lazyBuilder.add(firstRadio, 0, 0);

    lazyBuilder.add(secondRadio.getComponent(), 2, 0);
    lazyBuilder.add(textField.getComponent(), 2, 2);
    return lazyBuilder.getContainer();
  }

  @Override
  protected void onHide() {
    super.onHide();

    if (textField.isEnabled()) {
      textField.show(true);
    }
  }

  public void onTargetChanged(ChangeEvent2 changeEvent2) {
    // Events are compared by identity with the option objects, so only these two options are
    // handled. A deselection event changes nothing.
    if (changeEvent2 == firstRadio && firstRadio.isSelected2()) {
      textField.setEnabled(false);
    } else if (changeEvent2 == secondRadio && secondRadio.isSelected2()) {
      textField.setEnabled(true);
      textField.show(true);
    }
  }

  public String getText() {
    return secondRadio.isSelected2() ? textField.getText() : null;
  }

  /**
   * Example: setText("*.log") fills the field, refreshes the pattern option and then runs its
   * change handling, which enables the field if that option is selected. setText(null) leaves the
   * field's old text in place.
   */
  public void setText(String value) {
    if (value != null) {
      textField.setText(value);
      secondRadio.refresh2();
      onSelectionChanged(secondRadio);
    } else {
      firstRadio.refresh2();
      onSelectionChanged(firstRadio);
    }
  }

  private void onSelectionChanged(RadioButtonOption option) {
    onTargetChanged(option);
  }
}
