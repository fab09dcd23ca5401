/*
 * Dialog panel that gathers a target directory, a name and options, and turns them into a
 * RepositoryCopyOperation. applyState fills the fields from a node and sets the revision, and
 * createCommandHandler then reads them. createCommandHandler therefore requires applyState to have
 * run first. doWork validates the directory and name inputs. The optional revision panel exists
 * only while the current license is valid.
 */
package talvatra;

import javax.swing.JComponent;

final class ProjectPanel2 extends AbstractPanel2 {
    private final RevisionLabelNode identity;
    private final Label selection;
    private final RepositoryNode2 logTable;
    private final TextSetting statusModel;
    private final FieldPanel options;
    private final RevisionPanel extraPanel;

    /**
     * Set only by applyState from the node's kind; until then the guard in createCommandHandler
     * fails.
     */
    private ChangeEntry2 revision;

    public ProjectPanel2(CommandQueueController u, ServiceContext kh, ActionSource r) {
        super(new ModelWrapper(r));

        identity = new RevisionLabelNode(CopyStrings.getRepositoryCaption(), kh.getSettings());
        selection = Label.create(CopyStrings.getCopyLocalLabel());
        logTable = RepositoryNode2.create(CopyStrings.getIntoDirectoryLabel(), new SelectionDialogPanel(u, kh, r), identity, r, false);
        statusModel = SpinnerFactory.createLabel(CopyStrings.getWithNameTitle());
        options = OptionsPanel2.createDefaultEditor(false, kh.getUserOptions(), r);
        // Null without a valid license; createPanel, createCommandHandler and applyState each
        // check for null before using it.
        extraPanel = License.getCurrent().isValid() ? new RevisionPanel() : null;

        setLabelText(CopyStrings.getCopyToRepositoryName());
        // Width hints in columns: 30 for the directory chooser and 15 for the name label.
        logTable.setColumns(30);
        statusModel.getLabel().setColumns(15);
    }

    /**
     * The chooser validates its own input; getRequiredText is called only for its check on the
     * name, and its return value is unused.
     */
    protected void doWork() throws ItemException {
        logTable.doWork();
        statusModel.getRequiredText();
    }

    protected void refresh() {
        // Calls the base version directly, because this class's restoreDefaults calls refresh and
        // would loop back here.
        super.restoreDefaults();
        logTable.show(true);
    }

    // The forms the dialog base calls: each showing refreshes the panel, and the label text is the
    // dialog's title.
    protected void restoreDefaults() {
        refresh();
    }

    private void setLabelText(String text) {
        setTitle(text);
    }

    protected JComponent createPanel() {
        // Every labelled control is registered for mnemonics before finish, including the revision
        // panel's items when that panel exists.
        MnemonicAssigner ws1 = MnemonicAssigner.create();
        ws1.addItem(identity);
        ws1.addItem(selection);
        ws1.addItem(logTable);
        ws1.addItem(statusModel.getLabel());
        ws1.addItem(options);
        if (extraPanel != null) {
            extraPanel.addListener(ws1);
        }
        ws1.finish();


        FlatItemList l = new FlatItemList();
        FlatItemList l1 = new FlatItemList();

        GridBuilder qy1 = new GridBuilder();
        qy1.addGroup(0, l1);
        qy1.addColumnGap();
        qy1.nextResizeColumnIndex();

        qy1.addSection(0, l);
        qy1.nextRow();
        qy1.addSection(0, l);
        qy1.nextColumn();
        qy1.addSection(0, l);
        qy1.nextRow();
        qy1.addSection(0, l);
        qy1.nextColumn();
        qy1.addSection(0, l);
        qy1.endGroup();
        // The extra row and spacer are added only when the revision panel exists, which is the
        // same condition that places that panel further down.
        if (extraPanel != null) {
            qy1.nextRow();
            qy1.addSpacer();
        }

        // The first position argument steps by two per row (0, 2, 4, 6, 8); the revision panel
        // goes at 11, after the conditional row.
        qy1.add(identity, 0, 0);
        qy1.add(selection, 2, 0);
        qy1.add(logTable, 4, 0);

        qy1.add(FormLayoutBuilder.wrapComponent(statusModel.getLabel()), 6, 2);
        qy1.add(options, 8, 0, 2, 1);
        if (extraPanel != null) {
            qy1.add(extraPanel.createPanel(l1), 11, 0, 1, 3);
        }
        return qy1.build();

    }

    public CommandHandler createCommandHandler() {
        // Fails unless applyState has already set the revision.
        Guard.requireNonNull(revision);
        // The target is the chooser's root with the name field's text appended as a child
        // repository path.
        Handler3 v = logTable.tryGetTarget().getRoot().child(RepositoryPath.fromString(statusModel.findText()));
        String s = options.getText3();
        // Without the revision panel, the operation receives false for selection mode and a null
        // path.
        boolean z = extraPanel != null && extraPanel.isSelectionModeActive();
        Handler3 v1 = extraPanel != null ? extraPanel.getSelectedPath() : null;
        return new RepositoryCopyOperation(revision, v, s, z, v1);
    }

    public void applyState(Handler3 v, Node mv) {
        // The revision comes from the node's kind and is shown as a display path in the selection
        // label.
        revision = mv.getKind();
        identity.setNode(v);
        selection.setText(PathUtils.toDisplayPath(revision));
        Handler3 v1 = mv.getSource();
        // A source path is split relative to v into parent and last name to prefill the chooser
        // and the name field; for example, a/b/c gives location a/b and name c.
        if (v1 != null) {
            RepositoryPath relative = v1.pathRelativeTo(v);
            logTable.setLocation(relative.getParent());
            statusModel.setText(relative.getName());
        }
        // Receives the source, which may be null here, and v to select its range.
        if (extraPanel != null) {
            extraPanel.selectRange(v1, v);
        }

    }

    // The forms CopyWcUrlListener calls: process is applyState, getCommandHandler is
    // createCommandHandler.
    public void process(Handler3 v, Node mv) {
        applyState(v, mv);
    }

    public CommandHandler getCommandHandler() {
        return createCommandHandler();
    }

}
