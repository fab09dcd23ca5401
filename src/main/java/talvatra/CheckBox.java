package talvatra;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Checkbox component wrapped in a ComponentPanel.
 */
public class CheckBox extends ComponentPanel
{
  /**
   * Creates a new CheckBox component with the specified title.
   */
  public CheckBox(final String title)
  {
    super(title, null);
  }

  protected JComponent createComponent()
  {
    final JCheckBox checkBox = new JCheckBox(getTitle());
    final ButtonModel model = checkBox.getModel();
    // The listener sits on the ButtonModel, so it also sees state changes made through
    // setSelected2.
    model.addItemListener(new ItemStateForwarder(this));
    return checkBox;
  }

  protected JComponent createDefaultComponent()
  {
    return null;
  }

  /**
   * Checks whether or not the checkbox is checked.
   *
   * @return <code>true</code> if the checkbox is checked,
   *         <code>false</code> otherwise.
   */
  public boolean isSelected4()
  {
    JCheckBox checkBox = getCheckBox();

    return checkBox.isSelected();
  }

  /**
   * Checks or unchecks the checkbox.
   *
   * @param selected <code>true</code> if the checkbox should be checked,
   *                 <code>false</code> otherwise.
   */
  public void setSelected2(boolean selected)
  {
    JCheckBox checkBox = getCheckBox();

    checkBox.setSelected(selected);
  }

  /**
   * Changes the display text of the checkbox.
   *
   * @param text The new display text.
   */
  public void setText3(String text)
  {
    JCheckBox checkBox = getCheckBox();

    checkBox.setText(text);
  }

  // The forms other panels call: getComponent() is getFieldComponent(), isSelected()/isChecked()
  // and setSelected/setChecked(boolean) are isSelected4() and setSelected2(boolean), setEnabled(boolean)
  // is setEnabledState(boolean).
  public JComponent getComponent()
  {
    return getFieldComponent();
  }

  public boolean isSelected()
  {
    return isSelected4();
  }

  public void setSelected(boolean selected)
  {
    setSelected2(selected);
  }

  public void setEnabled(boolean enabled)
  {
    setEnabledState(enabled);
  }

  public boolean isChecked()
  {
    return isSelected4();
  }

  public void setChecked(boolean checked)
  {
    setSelected2(checked);
  }

  public boolean isOptionSelected()
  {
    return isSelected4();
  }

  /**
   * The cast holds only while the field component is the JCheckBox built by createComponent.
   */
  public JCheckBox getCheckBox()
  {
    return (JCheckBox) getFieldComponent();
  }

  public JComponent getPanel()
  {
    return getFieldComponent();
  }
}
