/*
 * Dialog for choosing a target directory in a working-copy tree to copy a list of selected files
 * into. showFor must run before the dialog is used: it sets the tree root, stores the files and
 * preselects a node for them; reset clears both. While the dialog is open, each tree selection
 * writes the selected entry's display path into a side label. doWork rejects an empty selection,
 * or a target that is the direct parent of any selected file. createCommand then builds a
 * CopyOperation from the files' paths, the target's source and the negated excludeFiles flag.
 */
package talvatra;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TargetDirectoryDialog extends AbstractPanel2 implements TreeSelectionListener {

    private final TreeSelectionPanel tree;

    private final Label hintLabel;

    private final boolean excludeFiles;

    private List selectedFiles;

    public static TargetDirectoryDialog createTarget(ModelSource businessModel, ActionSource source) {
        return new TargetDirectoryDialog(businessModel, TargetDirectoryTexts.getTargetTitle(),
                TargetDirectoryTexts.getTargetHint(), false, source);
    }

    /**
     * Differs from createTarget only in its texts and in setting excludeFiles, which createCommand
     * passes on negated.
     */
    public static TargetDirectoryDialog createTargetRecursive(ModelSource businessModel, ActionSource source) {
        return new TargetDirectoryDialog(businessModel, TargetDirectoryTexts.getRecursiveTitle(),
                TargetDirectoryTexts.getRecursiveHint(), true, source);
    }

    private TargetDirectoryDialog(ModelSource businessModel, String title, String hint, boolean excludeFiles,
                                  ActionSource source) {
        super(new ModelWrapper(source));
        tree = new TreeSelectionPanel(new StatusNodeRenderer(businessModel), new ItemNameProvider());
        // This side label starts with the generic selection hint and is later overwritten with the
        // selected path; the dialog-specific hint goes to the inherited getHintLabel.
        hintLabel = Label.create(TargetDirectoryTexts.getSelectionHint());
        this.excludeFiles = excludeFiles;

        setTitle(title);
        getHintLabel().setText(hint);

        tree.getTree().getSelectionModel().addTreeSelectionListener(this);

        initialize();
    }

    public void valueChanged(TreeSelectionEvent e) {
        Fetcher treeEntry = (Fetcher) tree.getSelectedObject();
        // Clearing the selection leaves the label empty rather than restoring the initial hint.
        String hint = treeEntry != null ? treeEntry.getDisplayPath() : "";
        hintLabel.setText(hint);
    }

    /**
     * Needs selectedFiles from showFor. Only direct parents are compared, so a target further up
     * the tree is accepted.
     */
    protected void doWork() throws ItemException {
        Fetcher treeEntry = (Fetcher) tree.getSelectedObject();
        if (treeEntry == null) {
            throw new ItemException(tree.getTree(), "Please select a target directory.");
        }

        Iterator iterator = selectedFiles.iterator();
        while (iterator.hasNext()) {
            ChangeItem item = (ChangeItem) iterator.next();
            if (item.getParent().equals(treeEntry)) {
                throw new ItemException(tree.getTree(),
                        "One of the files is contained in the selected target directory.");
            }
        }
    }

    /**
     * The tree fills the stretching column; the hint label sits in the column after the gap.
     */
    protected JComponent createPanel() {
        JComponent treeView = tree.getComponent();
        treeView.setPreferredSize(new Dimension(300, 200));

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addRow();
        builder.nextRelatedRowIndex();
        builder.addFillRow();
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addSpanning(treeView, 0, 0, 1, 3);
        builder.add(hintLabel, 2, 0);
        return builder.getContainer();
    }

    /**
     * Reads the current tree selection, so call it only after doWork has accepted that selection.
     */
    public CommandHandler createCommand() {
        return new CopyOperation(EntryUtil.collectPaths(selectedFiles), ((Fetcher) tree
                .getSelectedObject()).getSource2(), !excludeFiles);
    }

    /**
     * After reset, selectedFiles is null, so showFor must run again before doWork or
     * createCommand.
     */
    public void reset() {
        tree.clear();
        selectedFiles = null;
    }

    public void showFor(WorkingCopyState entryList, List selectedFiles) {
        this.tree.setRoot(entryList.getNode(), new ChildNodeProvider());
        this.selectedFiles = selectedFiles;
        ValueWrapper treeEntry = TreeNavigation.findNodeFor(this.tree.getTree(),
                EntryUtil.findNodeForEntries(entryList.getNode(), selectedFiles));
        TreeSelections.setSelected(this.tree.getTree(), treeEntry);
    }

}
