/*
 * Wizard page that asks for the new project's name and whether to verify the connection.
 * initialize must be called before validate. It prefills the name from the project root
 * directory's name and stores the Monitor that validate later gives the entered name to; without
 * it validate fails on a null creator. resetState checks the verify box, and restore passes its
 * state to the dialog.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

final class ProjectNamePage extends AbstractPanel
{
    private final TextFieldEditor nameField = new TextFieldEditor(ProjectDialogStrings.getProjectNameHint());
    private final CheckBox flagBox;
    private final JComponent panel;

    private Monitor creator;

    public ProjectNamePage()
    {
        super("Project");

        flagBox = new CheckBox(ProjectDialogStrings.getVerifyConnectionLabel());
        panel = buildPanel();
    }

    public JComponent getComponent()
    {
        return panel;
    }

    public void validate() throws ItemException
    {
        // A null result means the name is missing. It is reported as an ItemException tied to
        // nameField, and the creator is not touched.
        String text = nameField.getNonEmptyText();

        if (text == null)
        {
            throw new ItemException(nameField, "Please enter a name for the new project.");
        }

        creator.setName(text);
    }

    public void restore(ItemPage window)
    {
        // The cast requires the page's window to be a ChangeResolver.
        ChangeResolver dialogWindow = (ChangeResolver)window;
        dialogWindow.checkConnection(flagBox.isSelected4());
    }

    public void resetState()
    {
        flagBox.setSelected2(true);
    }

    public void initialize(File projectRoot, Monitor creator)
    {
        // Example: a root of /work/alpha prefills the name "alpha".
        nameField.setText(projectRoot.getName());
        this.creator = creator;
    }

    private JComponent buildPanel()
    {
        MnemonicAssigner group = MnemonicAssigner.create();
        group.addEditor(nameField);
        group.addButton(flagBox);
        // finish is called only after both the name field and the checkbox have been added to the
        // mnemonic group.
        group.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addPreferredColumn();
        builder.addPreferredRow();
        builder.rowAt(10);
        builder.addPreferredRow();
        builder.addGapRow();
        builder.addPreferredRow();
        builder.add(ImageFactory.createWrappedText("Enter the name of the new project.", IconSet.getSystemFont(), 400),
                       0, 0, 1, 3);
        builder.add(nameField, 2, 0);
        builder.add(flagBox, 4, 0);

        return builder.getContainer();
    }
}
