/*
 * Dialog form that asks for a target file path and one checkbox option, and accepts only a chosen
 * path with no conflicting target. The constructor builds the path field around a chooser
 * validated by TargetFileValidator. createPanel lays out the two controls, doWork rejects a
 * missing path, and onSuccess runs the conflict check before the superclass's success handling.
 * Callers preset the field with setPath and read the result through getPath and isOptionSelected.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class CheckoutDialog extends AbstractPanel2 {
    private final FileChooserField pathSelector;
    private final CheckBox checkoutOption;

    private final ActionSource context;

    public CheckoutDialog(ActionSource context) {
        super(new ModelWrapper(context));

        // The chooser's only non-null argument is the target validator, which is built with the
        // save-file title and the same action source as the dialog.
        FileResolver selector = FileChooserBase.create(
                null,
                TargetFileValidator.create(Messages.getSaveFileTitle(), context, false),
                null,
                null
        );
        this.pathSelector = new FileChooserField(SaveAsTexts.getTargetPathLabel(), selector, context);
        this.checkoutOption = new CheckBox(SaveAsTexts.getExpandKeywordsLabel());
        this.context = context;

        this.pathSelector.setColumnCount(30);
        this.setTitle(SaveAsTexts.getSaveAsText());
    }

    /**
     * Throwing ItemException with the path field attached reports the error against that field, so
     * an unselected path blocks acceptance.
     */
    protected void doWork() throws ItemException {
        if (this.pathSelector.getSelectedFile() == null) {
            throw new ItemException(this.pathSelector, "Please select the checkout path!");
        }
    }

    protected JComponent createPanel() {
        // Both controls are registered before finish is called, so mnemonics are assigned over the
        // whole group at once.
        MnemonicAssigner group = MnemonicAssigner.create();
        group.addEditor(this.pathSelector);
        group.addButton(this.checkoutOption);
        group.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();

        // Three row slots are created, with a related gap in the middle; the controls go to
        // indices 0 and 2, leaving index 1 empty between them.
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.place(this.pathSelector, 0, 0);
        builder.place(this.checkoutOption, 2, 0);

        return builder.getContainer();
    }

    protected void onSuccess() {
        File path = this.pathSelector.getSelectedFile();
        // When the conflict check returns false, super.onSuccess is skipped, so the superclass's
        // success handling does not run for that path.
        if (!TargetFileValidator.checkFileConflict(path, SaveAsTexts.getSaveAsText(), this.context)) {
            return;
        }

        super.onSuccess();
    }

    public File getPath() {
        return this.pathSelector.getSelectedFile();
    }

    public void setPath(File path) {
        // The path is stored in absolute form, and null clears the selection.
        this.pathSelector.setSelectedFile(path != null ? path.getAbsoluteFile() : null);
    }

    public boolean isOptionSelected() {
        return this.checkoutOption.isOptionSelected();
    }
}
