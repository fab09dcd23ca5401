/*
 * Dialog panel for picking a revision range to compare and a target file, with the diff options on
 * a second tab. Validation checks the range selector before refreshing the file chooser. A file
 * change resets both the selector and the options. getSelectedRange combines the selector's choice
 * with the options panel's settings into one DiffRequest.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

final class RevisionPickerPanel extends FileTrackingPanel {
    private final ComparePanel selector;
    private final DiffOptionsPanel2 diffOptionsPanel;
    private final FileChooserPresenter fileChooser;
    private final PatchUrlHistoryProvider settingsSource;

    public RevisionPickerPanel(ModelSource modelSource, PatchUrlHistoryProvider settingsSource, PanelProvider panelProvider, ServiceContext historyContext, ViewContext2 viewContext, ActionSource actionSource) {
        super(modelSource);
        this.selector = new ComparePanel(modelSource.getRepository2(), historyContext, viewContext, actionSource);
        this.diffOptionsPanel = new DiffOptionsPanel2(panelProvider, actionSource);
        this.fileChooser = PatchPage.createFileChooser(actionSource);
        this.settingsSource = settingsSource;
        setTitle(PanelTexts.getTitle());
        initialize();
    }

    protected void validateInput() throws ItemException {
        // The selector is validated first; if it throws, the file chooser is not refreshed.
        this.selector.validate();
        this.fileChooser.refresh();
    }

    // The forms the dialog base calls: doWork is validateInput, createPanel is buildContent.
    protected void doWork() throws ItemException {
        validateInput();
    }

    protected JComponent createPanel() {
        return buildContent();
    }

    protected void onFileChanged(boolean force) {
        this.selector.reset(force);
        this.diffOptionsPanel.reset(force);
    }

    protected JComponent buildContent() {
        // Each tab gets its own assigner, so the compare tab's mnemonics are chosen apart from
        // those on the options tab.
        MnemonicAssigner sink = MnemonicAssigner.create();
        this.selector.addTo(sink);
        sink.addItem(this.fileChooser.getComponent());
        sink.finish();
        MnemonicAssigner sink2 = MnemonicAssigner.create();
        this.diffOptionsPanel.writeTo(sink2);
        sink2.finish();
        FlatItemList flatList = new FlatItemList();
        FormLayoutBuilder builder = new FormLayoutBuilder();
        // The same FlatItemList sizes column 0 and is passed to the selector's panel below.
        builder.resizeColumnAt(0, flatList);
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(this.selector.buildPanel(flatList), 0, 0, 1, 3);
        builder.add(this.fileChooser.getComponent(), 2, 0);
        // The form becomes the first tab and the diff options the second.
        return ComparePanel.tabbed(builder.getContainer(), this.diffOptionsPanel.createComponent());
    }

    public DiffRequest getSelectedRange() {
        return this.selector.createRequest(this.diffOptionsPanel.isModified(), this.diffOptionsPanel.getDiffOptions(), this.diffOptionsPanel.getColorSettings());
    }

    public File getTargetFile() {
        return this.fileChooser.getFile();
    }

    public void applyFilter(Node node) {
        this.selector.apply(node, false, this.settingsSource.getOptions());
    }
}
