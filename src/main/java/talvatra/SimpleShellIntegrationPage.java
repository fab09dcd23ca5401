package talvatra;

import javax.swing.JComponent;

/**
 * Preferences page for the shell integration that can only be switched on or off.
 */
final class SimpleShellIntegrationPage implements ShellIntegrationPage {
  private final CheckBox enabledField = new CheckBox("Enable shell integration");

  public SimpleShellIntegrationPage(ActionSource owner) {
  }

  public JComponent getComponent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.add(enabledField.getFieldComponent(), 0, 0);
    return builder.getContainer();
  }

  public String getTitle() {
    return "Shell Integration";
  }

  public void added(MacUpdatePluginSetting item, ServerSettings settings) {
    enabledField.setSelected2(item.isEnabled());
  }

  public void removed(MacUpdatePluginSetting item, ServerSettings settings) {
    item.setEnabled(enabledField.isSelected4());
  }
}
