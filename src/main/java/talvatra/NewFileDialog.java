/*
 * Base dialog for creating a file. A tree picks the target directory, a label shows the selected
 * path and a field takes the name. doWork checks the selection, then the name, then that nothing
 * exists at the resolved local path, and only then calls performCreate. Each failure throws an
 * ItemException tied to the component at fault. Subclasses supply performCreate and createPreview.
 * restoreState fills the tree and preselects a location.
 */
package talvatra;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

abstract class NewFileDialog extends AbstractPanel2 implements TreeSelectionListener {
    private final TreeSelectionPanel treePanel;
    private final Label statusLabel;
    private final FieldPanel fileNameField;
    private final ModelSource project;

    protected NewFileDialog(ModelSource project, String title, String fileNameLabel, String hint, ActionSource errorNotifier) {
        super(new ModelWrapper(errorNotifier));
        treePanel = new TreeSelectionPanel(new StatusNodeRenderer(project), new ItemNameProvider());
        statusLabel = Label.create(TargetDirectoryTexts.getSelectionHint());
        fileNameField = new TextFieldEditor(fileNameLabel);

        this.project = project;

        setTitle(title);
        getHintLabel().setText(hint);
        treePanel.getTree().getSelectionModel().addTreeSelectionListener(this);
        initialize();
    }

    protected final JComponent createPanel() {
        JComponent treeComponent = treePanel.getComponent();
        // The tree asks for a 300 by 200 preferred size.
        treeComponent.setPreferredSize(new Dimension(300, 200));
        FormLayoutBuilder layout = new FormLayoutBuilder();
        layout.nextColumnIndex();
        layout.nextMinorColumnIndex();
        layout.nextResizeColumnIndex();
        layout.nextResizeRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextRowIndex();
        layout.add(treeComponent, 0, 0, 1, 3);
        layout.add(statusLabel, 2, 0);
        layout.add(fileNameField, 4, 0);
        return layout.build();
    }

    public final void valueChanged(TreeSelectionEvent event) {
        Fetcher node = (Fetcher) treePanel.getSelectedObject();
        // With nothing selected, the label is cleared to an empty string.
        String text = node != null ? node.getDisplayPath() : "";
        statusLabel.setText(text);
    }

    protected final void doWork() throws ItemException {
        Fetcher node = (Fetcher) treePanel.getSelectedObject();
        if (node == null) {
            throw new ItemException(treePanel.getTree(), "Please select a target directory.");
        }
        String name = fileNameField.getNonEmptyText();
        // A null result is treated as a missing or invalid name.
        if (name == null) {
            throw new ItemException(fileNameField, "Please enter a valid file name.");
        }
        // The name is resolved against the selected node's source path and mapped to a local file
        // through the project's context.
        File file = project.getContext().toFile(RepositoryPath.resolve(node.getSource2(), name));
        if (file.exists()) {
            // Only an existing directory that is not a link gets the directory message; anything
            // else that exists gets the file message.
            if (FileLinkUtil.isNonLinkDirectory(file, true)) {
                throw new ItemException(fileNameField, "There already exists a directory with the same name.");
            }
            throw new ItemException(fileNameField, "There already exists a file with the same name.");
        }

        performCreate(node, name, fileNameField);
    }

    protected abstract void performCreate(Fetcher node, String name, FieldPanel fileNameField) throws ItemException;

    public final CommandHandler getPreview() {
        // Unlike doWork, nothing is validated here, so createPreview can receive a null node and a
        // null name.
        Fetcher node = (Fetcher) treePanel.getSelectedObject();
        String name = fileNameField.getNonEmptyText();
        return createPreview(node, name);
    }

    protected abstract CommandHandler createPreview(Fetcher node, String name);

    protected final void restoreState(WorkingCopyState root, Node location) {
        // The root is replaced first, so the node for the location can be found and selected in
        // the new tree. The location's display name then goes into the name field.
        treePanel.setRoot(root.getNode(), new ChildNodeProvider());

        ValueWrapper node = TreeNavigation.findNodeFor(treePanel.getTree(), location);
        TreeSelections.setSelected(treePanel.getTree(), node);

        fileNameField.setText2(location.getDisplayName());
    }

    protected void reset() {
        treePanel.clear();
    }

}
