/*
 * Dialog panel for copying from a repository into a working copy. A log list picks the source, a
 * revision editor gives an optional peg revision, a tree picks the local directory and a text
 * field names the copy. Choosing a log entry fills the name and tries to select the entry's parent
 * directory in the tree, while a tree selection shows its display path in a label. updateDetails
 * gives the tree its root, validate checks the inputs, and buildRequest turns them into a
 * UrlToWcCopyOperation.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class RevisionTreePanel extends AbstractPanel2 implements TreeSelectionListener, ChangeSetListener {

    private final RevisionLabelNode sourceModel;
    private final RepositoryNode2 logPanel;
    private final NullableLongEditor filterPanel;
    private final TreeSelectionPanel treeView;
    private final Label statusLabel;
    private final TextSetting statusModel;
    private final ModelSource context;

    public RevisionTreePanel(ModelSource context, ServiceContext input, ViewContext2 factory, ActionSource events) {
        super(new ModelWrapper(events));

        this.sourceModel = new RevisionLabelNode(CopyStrings.getRepositoryTitle(), input.getSettings());
        this.logPanel = RepositoryNode2.create(CopyStrings.getCopyLabel(), new SelectionDialogPanel(context.getRepository2(), input, events), sourceModel, events, true);
        this.filterPanel = RevisionLogBrowser.createAndRegister(CopyStrings.getSourceRevisionLabel(), logPanel, context.getRepository2(), factory, events);
        this.treeView = new TreeSelectionPanel(new StatusNodeRenderer(context), new ItemNameProvider());
        this.statusLabel = Label.create(CopyStrings.getIntoLocalLabel());
        this.statusModel = SpinnerFactory.createLabel(CopyStrings.getWithNameLabel());
        this.context = context;

        setTitle(CopyStrings.getCopyFromRepositoryName());

        // The log panel is configured and initialized before this panel listens to it, so
        // onChanged sees only later events.
        logPanel.setPageSize(30);
        logPanel.initialize();
        logPanel.setOptions(true, true);
        logPanel.addListener(this);
        statusModel.getComponent().setColumns(15);
        treeView.getTree().getSelectionModel().addTreeSelectionListener(this);
    }

    public void valueChanged(TreeSelectionEvent e) {
        // Clearing the tree selection empties the label.
        Fetcher path = (Fetcher) treeView.getSelectedObject();
        statusLabel.setText(path != null ? path.getDisplayPath() : "");
    }

    protected void validate() throws ItemException {
        // Loading is ensured first, then a missing tree selection raises an error aimed at the
        // tree.
        logPanel.ensureLoaded();

        Fetcher path = (Fetcher) treeView.getSelectedObject();
        if (path == null)
            throw new ItemException(treeView.getTree(), "Please select a target directory.");

        // Both results are discarded here, so only what these calls do or throw matters.
        filterPanel.getValue();
        statusModel.getRequiredText();
    }

    // The forms the dialog base and the listener call: doWork is validate, onTargetChanged is
    // onChanged.
    protected void doWork() throws ItemException {
        validate();
    }

    public void onTargetChanged(ChangeEvent2 e) {
        onChanged(e);
    }

    public void onChanged(ChangeEvent2 e) {
        // Identity check: only events that are the log panel itself refresh the name and tree
        // selection.
        if (e == logPanel) {
            updateSelectionDetails();
        }
    }

    protected JComponent createPanel() {
        JComponent treeComponent = treeView.getComponent();
        treeComponent.setPreferredSize(new Dimension(300, 200));

        // The log panel, the revision editor's components and the name field are added before
        // finish, so all of them share one assigner.
        MnemonicAssigner assigner = MnemonicAssigner.create();

        assigner.addEditor(logPanel);
        filterPanel.registerComponents(assigner);
        assigner.addItem(statusModel.getComponent());
        assigner.finish();


        // The grid has a label column and a fill column. The components go at rows 0 to 10 in
        // steps of two, with gap rows between them.
        SectionGridBuilder builder = new SectionGridBuilder();
        builder.begin();

        builder.addLabelColumn();
        builder.addFillColumn();
        builder.addGap();

        builder.addRow();
        builder.addGap();

        builder.addGap();
        builder.addGap();
        builder.nextRelatedRowIndex();
        builder.addGap();

        builder.addRow();
        builder.nextResizeRowIndex();
        builder.addRow();
        builder.addGap();

        builder.place(sourceModel, 0, 0);
        builder.place(logPanel, 2, 0);
        builder.place(FormLayoutBuilder.wrap(filterPanel), 4, 2);
        builder.place(statusLabel, 6, 0);
        builder.place(treeComponent, 8, 2);
        builder.place(statusModel.getComponent(), 10, 0);

        return builder.build();
    }

    protected void onShow() {
        super.onShow();
        logPanel.show(true);
    }

    /**
     * The tree selection is cast and dereferenced, so this relies on validate having passed. The
     * peg revision may be null.
     */
    public UrlToWcCopyOperation buildRequest() {
        PegRevision selection = logPanel.getSelection();
        Long pegRevision = filterPanel.getValueOrNull();
        RepositoryPath target = RepositoryPath.resolve(((Fetcher) treeView.getSelectedObject()).getSource2(), statusModel.findText());
        return new UrlToWcCopyOperation(selection, target, pegRevision, new LayoutLabelProvider(context));
    }

    public void reloadTree() {
        treeView.reset();
    }

    /**
     * Both arguments are required. The tree is rooted at the node's root, the log location is set
     * only when the node has a handler, and the node itself ends up selected.
     */
    public void updateDetails(Handler3 svnUrl, Fetcher node) {
        Guard.requireNonNull(svnUrl);
        Guard.requireNonNull(node);

        this.treeView.setRoot(EntryUtil.rootOf(node), new ChildNodeProvider());
        this.sourceModel.update(svnUrl);

        Handler3 file = node.getHandler();
        if (file != null) {
            RepositoryPath relative = file.pathRelativeTo(svnUrl);
            Guard.requireNonNull(relative);
            this.logPanel.setLocation(relative);
        }

        ValueWrapper target = TreeNavigation.findNodeFor(treeView.getTree(), node);
        TreeSelections.setSelected(treeView.getTree(), target);
    }

    private void updateSelectionDetails() {
        // Nothing changes without a log selection. With one, the name field is always set, even if
        // the tree step below stops early.
        PegRevision selection = logPanel.getSelection();

        if (selection == null)
            return;

        statusModel.setText(selection.getTarget().getName());

        Fetcher selected = (Fetcher) treeView.getSelected();
        if (selected == null)
            return;

        // Now we have to find the matching path
        RepositoryPath otherPath = selection.getTarget().parent().pathRelativeTo(EntryUtil.rootOf(selected).getHandler());
        if (otherPath == null)
            return;

        Fetcher otherFileInfo = EntryUtil.withPath(selected, otherPath);

        ValueWrapper target = null;

        if (otherFileInfo != null)
            target = TreeNavigation.findNodeFor(treeView.getTree(), otherFileInfo);

        if (target == null)
            return;

        TreeSelections.setSelected(treeView.getTree(), target);
    }
}
