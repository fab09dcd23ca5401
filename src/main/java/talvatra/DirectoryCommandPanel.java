/*
 * Settings panel for an optional command that opens a directory: a checkbox turns the command on,
 * an executable editor holds its path and arguments, and a label lists the required placeholder.
 * onSelectionChanged loads a DirectoryOpener into the controls, and applyDirectory writes them
 * back. Each checkbox change enables or disables the editor and the label together.
 */
package talvatra;

import java.util.Collections;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class DirectoryCommandPanel implements NamedComponent, ChangeSetListener {

  /**
   * The only placeholder type the arguments must support. It feeds the label text, the validation
   * and the arguments field's popup menu.
   */
  private static final Set directoryTypes = Collections.singleton(DirectoryOpener.DIRECTORY_PATH);

  private final JComponent panel = ImageFactory.createLabel(ValidationMessages.getPlaceholderRequiredMessage(directoryTypes),
      IconSet.getSmallSystemFont());
  private final CheckBox commandCheckBox;
  private final ExecutableSettings commandEditor;

  public DirectoryCommandPanel(ActionSource actionSource) {
    Guard.requireNonNull(actionSource);

    this.commandCheckBox = new CheckBox("Use following command to open a directory");

    this.commandEditor = new ExecutableSettings(actionSource);

    buildContextMenu(this.commandEditor.getArgumentsField());

    // Registers for checkbox changes so that the editor's enabled state follows the checkbox.
    this.commandCheckBox.addListener(this);
  }

  public String getTitle() {
    return "Directory Command";
  }

  /**
   * Builds a new layout and assigns mnemonics each time it is called.
   */
  public JComponent getComponent() {
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();

    mnemonicAssigner.addButton(this.commandCheckBox);
    this.commandEditor.register(mnemonicAssigner);

    mnemonicAssigner.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.nextWideColumnIndex();
    builder.nextColumnIndex();
    builder.addColumnGap();
    builder.nextResizeColumnIndex();

    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(this.commandCheckBox.getComponent(), 0, 0, 1, 4, true, true, true, false);
    builder.add(this.commandEditor.getPathField(), 2, 1);
    builder.add(this.commandEditor.getArgumentsField(), 4, 1);
    builder.add(this.panel, 6, 3);

    return builder.getContainer();
  }

  public void onTargetChanged(ChangeEvent2 forWhat) {
    if (forWhat == this.commandCheckBox) {
      updateState();
    }
  }

  public void onSelectionChanged(DirectoryOpener command) {
    // A stored command turns the checkbox on and fills the editor. Otherwise the editor keeps
    // whatever values it had and is only disabled.
    if (command.getCommand().getCommand() != null) {
      this.commandCheckBox.setSelected2(true);
      this.commandEditor.setValues(command.getCommand());
    } else {
      this.commandCheckBox.setSelected2(false);
    }

    updateState();
  }

  public void applyDirectory(DirectoryOpener command) throws ItemException {
    if (this.commandCheckBox.isSelected4()) {
      // Validation comes before storing, so if it throws, the stored command is left unchanged.
      this.commandEditor.validate(true, directoryTypes);
      this.commandEditor.store(command.getCommand());
    } else {
      // Unchecking clears the command to null, which onSelectionChanged later reads as no command.
      command.getCommand().setCommand((String)null);
    }
  }

  private void updateState() {
    boolean useCommand = this.commandCheckBox.isSelected4();

    this.commandEditor.setEnabled(useCommand);
    this.panel.setEnabled(useCommand);
  }

  private void buildContextMenu(PopupMenuItem menuHost) {
    JPopupMenu menu = new JPopupMenu();
    MouseHelper.addItem(menu, DirectoryOpener.DIRECTORY_PATH.createConfigEntry());
    menuHost.setPopupMenu(menu);
  }
}
