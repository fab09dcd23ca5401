/*
 * Builds a dialog panel that shows a title, a description, a read-only field with a file's
 * absolute path, a fixed line saying the path was copied to the clipboard, and a closing note. The
 * constructor creates every component and then calls initialize(). createPanel arranges these
 * components in a form grid, with an error icon down the left column.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

final class CopyPathPanel extends ActionButtonPanel
{
  private final JComponent titleLabel;
  private final JComponent descriptionLabel;
  private final JComponent noteLabel;
  private final JTextField pathField;

  public CopyPathPanel(String title, String icon, String description, File path, String note)
  {
    setTitle(title);

    titleLabel = ImageFactory.createLabel(icon, IconSet.getTitleStyle());
    // Description and note are wrapped at a width of 400.
    descriptionLabel = ImageFactory.createWrappedText(description, IconSet.getSystemFont(), 400);
    noteLabel = ImageFactory.createWrappedText(note, IconSet.getSystemFont(), 400);

    pathField = new JTextField(path.getAbsolutePath());
    // Read-only, so the path can be selected and copied but not edited.
    pathField.setEditable(false);

    initialize();
  }

  protected JComponent createPanel()
  {
    FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
    layoutBuilder.nextColumnIndex();
    layoutBuilder.nextSectionColumnIndex();
    layoutBuilder.columnAt(20);
    layoutBuilder.nextResizeColumnIndex();

    // Rows alternate between content and gaps, so content sits at indices 0, 2, 4, 6 and 8, the
    // indices the placements below use.
    layoutBuilder.nextRow();
    layoutBuilder.nextRelatedRowIndex();
    layoutBuilder.nextRow();
    layoutBuilder.nextRelatedRowIndex();
    layoutBuilder.nextRow();
    layoutBuilder.addRowGap();
    layoutBuilder.nextRow();
    layoutBuilder.nextRelatedRowIndex();

    layoutBuilder.nextRow();
    // The error icon starts at row 0 and spans all nine rows in the first column.
    layoutBuilder.addComponent(new JLabel(Icons.getErrorIcon()), 0, 0, 9, 1, true, true, false, true);
    layoutBuilder.addComponent(descriptionLabel, 2, 2, 1, 2);
    layoutBuilder.addComponent(pathField, 4, 2, 1, 2);
    // Placed in column 3, after the 20-wide column, so this line is indented relative to the rows
    // above it.
    layoutBuilder.addComponent(ImageFactory.createLabel("The file path has been copied to the clipboard.", IconSet.getSmallSystemFont()), 6, 3);
    layoutBuilder.addComponent(noteLabel, 8, 2, 1, 2);
    layoutBuilder.addComponent(titleLabel, 0, 2, 1, 2);

    return layoutBuilder.getContainer();
  }
}
