/*
 * Panel with two check boxes asking whether to save the left file, the right file or both; callers
 * set which sides are offered and read the choices back.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class SaveChangesPanel extends ButtonPanelBase {
  private final CheckBox leftFile = new CheckBox("Left file");
  private final CheckBox rightFile = new CheckBox("Right file");

  public SaveChangesPanel() {
    setTitle("Save Changes");
  }

  protected JComponent createPanel() {
    MnemonicAssigner mn = MnemonicAssigner.create();
    mn.addButton(this.leftFile);
    mn.addButton(this.rightFile);
    mn.finish();

    // Three columns and rows 0, 2 and 4: the prompt spans row 0, the Save label starts row 2 with
    // the left box beside it, and the right box sits under the left one.
    FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();

    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(new JLabel("Select which files do you want to save."), 0, 0, 1, 3);
    builder.add(new JLabel("Save"), 2, 0);
    builder.add(this.leftFile.getComponent(), 2, 2);
    builder.add(this.rightFile.getComponent(), 4, 2);

    return builder.getContainer();
  }

  public boolean isLeftSelected() {
    return this.leftFile.isSelected4();
  }

  public boolean isRightSelected() {
    return this.rightFile.isSelected4();
  }

  /**
   * Each side is enabled and selected by its flag together, so a side passed false is shown
   * unchecked and disabled.
   */
  public void setSelected(boolean left, boolean right) {
    this.leftFile.setEnabled(left);
    this.leftFile.setSelected2(left);

    this.rightFile.setEnabled(right);
    this.rightFile.setSelected2(right);
  }
}
