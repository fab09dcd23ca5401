/*
 * Directory picker with two paths. When the platform flag enables it, a JFileChooser limited to
 * directories is used. Otherwise one shared form panel is used, wrapping a file-browser tree with
 * three action buttons. choose must run on the event thread. For the shared panel it points the
 * selection displayer at the caller's action source only while the dialog is up, preselects the
 * nearest existing directory and returns the chosen file, or null when not confirmed.
 */
package talvatra;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public final class FileChooserDialog extends AbstractFormPanel {

    /**
     * Built once and reused by every choose call, so when currentFile is null the previous tree
     * selection is still in place.
     */
    private static final FileChooserDialog instance = new FileChooserDialog();

    /**
     * Forwards to whichever action source choose installs, and is reset to null between calls.
     */
    private final DelegatingDialogDisplayer selection = new DelegatingDialogDisplayer();

    private final FileBrowserPanel model;
    private final AttachedFieldController okAction;
    private final ConfirmableAction cancelAction;

    public static File choose(File currentFile, ActionSource actionSource) {
        EdtCheck.assertEventDispatchThread();

        if (FileChooserBase.isJFileChooserEnabled()) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setMultiSelectionEnabled(false);
            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
            if (currentFile != null) {
                chooser.setSelectedFile(currentFile);
            }
            if (MessageDialogs.confirmChooser(chooser, Messages.getDirectoryChooserTitle(), actionSource)) {
                return chooser.getSelectedFile();
            } else {
                return null;
            }
        } else {
            FileChooserDialog dialog = instance;
            // The delegate is installed before showing and cleared in finally, so a later caller
            // never reaches an earlier caller's source.
            dialog.selection.setDelegate(actionSource);
            try {
                if (currentFile != null) {
                    dialog.setCurrentFile(currentFile);
                }

                // Only a confirmed dialog yields a file; cancelling returns null even if a
                // directory is selected.
                return MessageDialogs.showDialog(dialog, actionSource) ? dialog.getSelectedFile() : null;
            } finally {
                dialog.selection.setDelegate((ActionSource) null);
            }
        }
    }

    private FileChooserDialog() {
        model = new FileBrowserPanel(selection);
        // The OK action is bound to the browser's tree selection.
        okAction = new AttachedFieldController(this, model.getTreeSelection());
        cancelAction = new ButtonAction(this, Messages.getCancel(), 0);
        setTitle(Messages.getDirectoryChooserTitle());

        initialize();
    }

    /**
     * Adds OK and then Cancel, and hands the OK button back to the base form.
     */
    protected JButton createButton(ButtonGroupPanel buttonBuilder) {
        JButton okButton = buttonBuilder.createButton(okAction, ConfirmationKind.AFFIRMATION);
        buttonBuilder.createButton(cancelAction, ConfirmationKind.CANCEL);
        return okButton;
    }

    protected JComponent createPanel() {
        JButton addButton = ActionComponentFactory2.createButton(model.getOpenAction());
        JButton editButton = ActionComponentFactory2.createButton(model.getRefreshAction());
        JButton removeButton = ActionComponentFactory2.createButton(model.getContextActions());
        MnemonicAssigner group = MnemonicAssigner.create();
        group.addButton(addButton);
        group.addButton(editButton);
        group.addButton(removeButton);
        group.finish();

        JComponent table = model.getComponent();
        // Minimum 200x280 and preferred 300x400 pixels keep the tree at a usable size.
        table.setMinimumSize(new Dimension(200, 280));
        table.setPreferredSize(new Dimension(300, 400));

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addFillRow();
        builder.addGapRow();
        builder.addPrefRow();
        builder.nextColumnIndex();
        builder.addGapColumn();
        builder.nextColumnIndex();
        builder.addGapColumn();
        builder.nextColumnIndex();
        builder.addFillColumn();
        builder.add(table, 0, 0, 1, 6);
        builder.add(addButton, 2, 0);
        builder.add(editButton, 2, 2);
        builder.add(removeButton, 2, 4);

        return builder.getContainer();
    }

    public File getSelectedFile() {
        return model.getSelectedFile();
    }

    /**
     * Walks up from the given path to the first existing directory and selects it, e.g.
     * /home/u/notes.txt selects /home/u. If no ancestor is a directory, the loop ends at null and
     * the selection is cleared.
     */
    public void setCurrentFile(File currentFile) {
        while (currentFile != null) {
            if (currentFile.isDirectory()) {
                model.selectDirectory(currentFile);
                break;
            }
            currentFile = currentFile.getParentFile();
        }
        if (currentFile == null) {
            model.clearSelection();
        }
    }

    /**
     * Static hook that lets other code set this dialog's result code.
     */
    static void setResult(FileChooserDialog dialog, int result) {
        dialog.setResultCode(result);
    }

}
