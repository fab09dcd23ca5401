/*
 * Dialog page that collects a patch output file, whitespace diff options and a target depth. The
 * file field sits in one form, and the diff options and depth switch sit in a second form;
 * ComparePanel.tabbed combines the two. doWork rejects the file entry, and onFileChanged resets
 * the diff options and puts the depth back to INFINITY.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

final class PatchPage extends FileTrackingPanel {

    private final FileChooserPresenter fileChooser;
    private final ViewModeSwitch targetSelector;
    private final WhitespaceOptionsPanel diffOptions;

    /**
     * The same "*.diff" filter is passed in both filter positions, and TargetFileValidator gets
     * the save-file title.
     */
    public static FileChooserPresenter createFileChooser(ActionSource component) {
        final WildcardExtensionFilter fileExtensionFilter = new WildcardExtensionFilter("Patch File", "*.diff");

        final FileAcceptor config = TargetFileValidator.create(Messages.getSaveFileTitle(),
                component);

        return SpinnerFactory.createSelectionField(
                PatchDialogLabels.getOutputFileLabel(),
                FileChooserBase.create(fileExtensionFilter, config, fileExtensionFilter, null), component);
    }


    public PatchPage(ModelSource handler, PanelProvider side, ActionSource component) {
        super(handler);

        this.fileChooser = createFileChooser(component);
        this.targetSelector = new ViewModeSwitch(side, component);
        this.diffOptions = new WhitespaceOptionsPanel();

        setTitle(PatchDialogLabels.getCreatePatchText());
    }

    @Override
    protected void doWork() throws ItemException {
        final File file = this.fileChooser.getFile();
        // Fails on a null file and also when FileLinkUtil.exists reports the file as present; the
        // error is tied to the chooser's model.
        if (file == null || FileLinkUtil.exists(file, true)) {
            throw new ItemException(this.fileChooser.getModel(),
                    "Please enter the file, where the patch should be stored to.");
        }
    }

    protected JComponent createPanel() {
        // Registers the page's controls for mnemonics; finish is called only after the last
        // control is added.
        final MnemonicAssigner componentGroup = MnemonicAssigner.create();
        componentGroup.addEditor(this.fileChooser.getComponent());
        this.targetSelector.registerComponents(componentGroup);
        this.diffOptions.attach(componentGroup);
        componentGroup.finish();

        final FormLayoutBuilder builder = new FormLayoutBuilder();

        final FlatItemList componentGroup2 = new FlatItemList();
        // componentGroup2 is column 0 of the file form and is also handed to the depth switch in
        // the second form, so controls of both forms join the same FlatItemList.
        builder.columnAt(0, componentGroup2); // 0

        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        {
            builder.nextRowIndex();
            {
                builder.addComponent(this.fileChooser.getComponent(), 0, 0);
            }
        }

        final FormLayoutBuilder builder2 = new FormLayoutBuilder();

        final FlatItemList componentGroup3 = new FlatItemList();
        builder2.nextResizeColumnIndex();
        {
            builder2.nextRowIndex();

            builder2.nextRelatedRowIndex();
            {
                builder2.nextRowIndex();
                // The diff options take the first row and the depth switch goes two rows down,
                // after a related-row gap.
                builder2.add(this.diffOptions.createPanel(componentGroup3), 0, 0);

                builder2.add(this.targetSelector.buildComponent(componentGroup2), 2, 0);
            }
        }

        return ComparePanel.tabbed(builder.getContainer(), builder2.getContainer());
    }

    protected void onFileChanged(boolean empty) {
        this.diffOptions.reset(empty);
        // Each file change sets the depth back to INFINITY and passes the empty flag to the diff
        // options reset.
        this.targetSelector.setMode(ChoiceMode.INFINITY);
    }

    public ChoiceMode getTargetOptions() {
        return this.targetSelector.getMode();
    }

    public File getPatchFile() {
        return this.fileChooser.getFile();
    }

    public SVNDiffOptions getDiffOptions() {
        return this.diffOptions.getDiffOptions();
    }

    public void setReverse(boolean enabled) {
        this.targetSelector.setSwitchesEnabled(enabled);
    }
}
