package talvatra;

import javax.swing.JComponent;

/**
 * Preferences page for the project open and close confirmations.
 */
final class ConfirmationOptionsPanel implements NamedComponent {
  private final CheckBox askDirectoryField = new CheckBox("Ask whether to open a project in a new window");
  private final CheckBox newWindowField = new CheckBox("Open projects in a new window");
  private final CheckBox askForCloseField = new CheckBox("Ask before closing a project");

  public JComponent getComponent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(askDirectoryField.getFieldComponent(), 0, 0);
    builder.add(newWindowField.getFieldComponent(), 2, 0);
    builder.add(askForCloseField.getFieldComponent(), 4, 0);
    return builder.getContainer();
  }

  public String getTitle() {
    return "Confirmations";
  }

  public void load(ProjectOpenOptions options) {
    askDirectoryField.setSelected2(options.isOpenAskDirectoryShortcut());
    newWindowField.setSelected2(options.isOpenInNewWindow());
    askForCloseField.setSelected2(options.isAskForClose());
  }

  public void save(ProjectOpenOptions options) {
    options.setOpenAskDirectoryShortcut(askDirectoryField.isSelected4());
    options.setOpenInNewWindow(newWindowField.isSelected4());
    options.setAskForClose(askForCloseField.isSelected4());
  }
}
