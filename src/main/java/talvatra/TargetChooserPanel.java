/*
 * Panel for picking a branch or tag, made of two labels, a SplitTreeTablePanel chooser and two
 * buttons laid out in a form. After setSource gives the URL and path, reload fetches the tree
 * through a RefreshBranchesOperation shown under a wait dialog. setSelection hands a tree to the
 * chooser, filtered by copySelectionTree depending on the toggle task. getSelectedTarget reads the
 * user's pick and rejects one that has a deletion revision.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

final class TargetChooserPanel
{
    /**
     * One instance shared by all panels and passed to each RefreshBranchesOperation.
     */
    private static final CachedKeyValue defaultFactory = new CachedKeyValue();

    private final EventSink2 owner;
    private final RepositoryContext2 context;
    private final ActionSource repository;

    private final Label leftModel;
    private final Label rightModel;
    private final SplitTreeTablePanel chooser;
    private final JComponent panel;
    /**
     * Null when auto-expand is off, and updateSelection then always filters.
     */
    private final WorkerTask listener;

    /**
     * Set by setSource and read by reload.
     */
    private Handler3 url;
    private String path;
    /**
     * What Entry.copyOf returned for the last reload; it is compared with the next entry to decide
     * whether the chooser is cleared.
     */
    private Entry lastState;
    /**
     * The full tree from setSelection, kept so updateSelection can rebuild the shown tree from it.
     */
    private ContainerNode selection;

    public TargetChooserPanel(boolean enableAutoExpand, EventSink2 owner, RepositoryContext2 context, ActionSource repository) {
        this.context = context;
        this.repository = repository;
        this.owner = owner;

        leftModel = Label.create(TagBrowserStrings.getBranchesName());
        rightModel = Label.create(TagBrowserStrings.getTagsName());

        chooser = new SplitTreeTablePanel(createRevisionSources(enableAutoExpand), new NodeDisplayAdapter());

        // With auto-expand, the view popup gets a separator and the removed-tags toggle.
        listener = enableAutoExpand ? new WorkerTask(this) : null;
        if (listener != null) {
            chooser.getActions().getPopupHandler().markSeparator();
            chooser.getActions().getPopupHandler().addAction(listener);
        }

        panel = buildPanel();
    }


    public JComponent getComponent() {
        return panel;
    }

    public void addKind(BranchTagMode mode) {
        chooser.applyState(mode);
    }

    public void removeKind(BranchTagMode mode) {
        chooser.setSelectedState(mode);
    }

    public void setSelection(ContainerNode selection) {
        this.selection = selection;
        updateSelection();
    }


    public NamedFlag getSelectedTarget() throws ItemException {
        // A target with a deletion revision is refused with a message naming the kind from the
        // chooser's mode: BRANCHES_ONLY gives "Please select a branch which has not been deleted
        // yet.", and any mode other than the two checked gives "tag".
        LongCell target = chooser.resolveTarget(false);
        if (target.getDeletedAt() != null) {
            BranchTagMode mode = chooser.getSelectedState();
            String type;
            if (mode == BranchTagMode.BRANCHES_AND_TAGS) {
                type = "tag or branch";
            } else if (mode == BranchTagMode.BRANCHES_ONLY) {
                type = "branch";
            } else {
                type = "tag";
            }

            throw new ItemException(chooser.getSelectedPath(),
                "Please select a " + type + " which has not been deleted yet.");
        }

        // The flag is true when the target is a ContainerNode.
        return new NamedFlag(target.getValue(), target instanceof ContainerNode);
    }

    public NamedFlag getSelectedTargetUnchecked() {
        try {
            return getSelectedTarget();
        }
        catch (ItemException e) {
            // A refused target surfaces as an unchecked UnexpectedStateException wrapping the
            // ItemException.
            throw new UnexpectedStateException(e);
        }
    }


    public void addSelectionListener(ConfirmableAction handler) {
        chooser.applyHandler(handler);
    }

    public void setSource(Handler3 source, String path) {
        url = Guard.requireNonNull(source);
        this.path = path;
    }

    public void reload(boolean root) {
        Entry entry = context.getPath().create(url, true);
        Guard.requireNonNull(entry);

        // With the same configuration as before, the reload is skipped if the chooser's root is
        // selected and root is false. A changed configuration first clears the chooser's root.
        if (Entry.equalsConfig(entry, lastState)) {
            if (chooser.isRootSelected() && !root) {
                return;
            }
        } else {
            chooser.setRoot((ItemProvider) null);
        }

        lastState = Entry.copyOf(entry);

        // The labels show the layout's parent and target paths, formatted by
        // RevisionLabelFormatter.
        leftModel.setText(RevisionLabelFormatter.INSTANCE.labelOf(entry.getLayout().getParentPath()));
        rightModel.setText(RevisionLabelFormatter.INSTANCE.labelOf(entry.getLayout().getTargetPath()));

        // The operation receives this panel, the shared factory, url, path and the root flag; the
        // dialog is titled "Please wait".
        RefreshBranchesOperation operation = new RefreshBranchesOperation(this, defaultFactory, url, path,
            context.getRoot().getDataSource(), context.getPath(), repository, context.getState(), root);
        ConfirmationDialog.showDialog(operation, owner, "Please wait", true, repository);
    }

    void updateSelection() {
        ContainerNode sourceRoot;
        // Without auto-expand, or while the removed-tags toggle is off, a filtered copy is shown.
        // The copy fails on a null selection.
        if (listener == null || !listener.isSelectedState()) {
            sourceRoot = copySelectionTree(selection);
        } else {
            sourceRoot = selection;
        }

        chooser.setRoot(sourceRoot);
    }

    private JComponent buildPanel() {
        // Both buttons get mnemonics from one assigner, and finish is called after the last
        // addButton.
        JButton radioButton = ActionComponentFactory2.createButton(new ExecutableToggleAction(this));
        JButton actions = ActionComponentFactory2.createButton(chooser.getActions());

        MnemonicAssigner assigner = MnemonicAssigner.create();
        assigner.addButton(radioButton);
        assigner.addButton(actions);
        assigner.finish();

        // The order of these calls fixes the column and row indexes used by add below (row
        // first): labels and chooser span columns 0 to 2, the buttons sit in column 4.
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.nextColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextResizeRowIndex();

        builder.addComponent(leftModel, 0, 0, 1, 3);
        builder.addComponent(rightModel, 2, 0, 1, 3);
        builder.addComponent(chooser.createComponent(), 4, 0, 4, 3);
        builder.addComponent(radioButton, 4, 4);
        builder.addComponent(actions, 6, 4);

        return builder.getContainer();
    }

    /**
     * IconColumnComparator and RevisionValueColumn are always added, and LongCellRenderer only
     * when includeRevision is true, which the constructor passes as enableAutoExpand.
     */
    private static List createRevisionSources(boolean includeRevision) {
        List list = new ArrayList();
        list.add(new IconColumnComparator(new NodeDisplayAdapter()));
        list.add(new RevisionValueColumn());
        if (includeRevision) {
            list.add(new LongCellRenderer());
        }
        return list;
    }

    // Copies the tree; a nested container with a merge target is replaced by its children,
    // and direct entries with a merge target are left out.
    private static ContainerNode copySelectionTree(ContainerNode source) {
        // Copies a ContainerNode recursively. A nested container whose copy has a deletion
        // revision is flattened: its child containers and selected items move up into this copy,
        // while other nested copies are kept whole.
        ContainerNode copy = new ContainerNode(source.getValue(), source.getName(), source.getFlag());
        // The container's own deletion revision is copied too.
        copy.setDeletedAt(source.getDeletedAt());
        for (ContainerNode containerNode : (List<ContainerNode>) source.getItems()) {
            ContainerNode nestedCopy = copySelectionTree(containerNode);
            if (nestedCopy.getDeletedAt() == null) {
                copy.addNode(nestedCopy);
            } else {
                for (ContainerNode nestedItem : (List<ContainerNode>) nestedCopy.getItems()) {
                    copy.addNode(nestedItem);
                }
                for (NamedEntry e : (List<NamedEntry>) nestedCopy.getSelectedItems()) {
                    copy.addNode(e);
                }

            }
        }

        // Direct items are kept only when they have no deletion revision.
        for (NamedEntry directNode : (List<NamedEntry>) source.getSelectedItems()) {
            if (directNode.getDeletedAt() == null) {
                copy.addNode(directNode);
            }
        }

        return copy;
    }



}
