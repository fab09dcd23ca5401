package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * Location editor with host/port fields plus a node selector whose first entry stands for no node.
 */
final class NodeEditorPanel extends PanelFactory {

    /**
     * Placeholder shown in place of a null connection node.
     */
    private static final Named NONE_NODE = new RuleFilter("<None>", "node");

    private final LocationFields panel;
    private final ModeSelector tree;
    private final NodeSource nodeSource;

    public static ModeSelector createTree() {
        final ModeSelector tree = new ModeSelector(ProfileTexts.proxyLabel());
        tree.expandAll();
        return tree;
    }

    public static void populateTree(final ModeSelector tree, final NodeSource nodeSource) {
        List nodes = new ArrayList();
        nodes.addAll(nodeSource.getNodes());
        // Sorts the source nodes before inserting the placeholder, so it always stays at index 0.
        Collections.sort(nodes, Named.EMPTY);
        nodes.add(0, NONE_NODE);
        tree.setNodes(nodes);
    }

    public static void selectNode(final ModeSelector tree, final ConnectionSettings node) {
        if (node == null) {
            tree.select(NONE_NODE);
        } else {
            tree.select(node);
        }
    }

    public static ConnectionSettings getSelectedNode(final ModeSelector tree) {
        // Selecting the placeholder, or any non-ConnectionSettings item, yields null.
        final Named settings = (Named) tree.getSelected();
        if (!(settings instanceof ConnectionSettings)) {
            return null;
        }
        return (ConnectionSettings) settings;
    }

    public NodeEditorPanel(final NodeSource nodeSource, final ActionSource changeListener) {
        Guard.requireNonNull(nodeSource);
        Guard.requireNonNull(changeListener);
        this.nodeSource = nodeSource;
        panel = new LocationFields(ProfileTexts.svnLoginLabel(), true, changeListener);
        tree = createTree();
    }

    public void showLocation(final HttpLocation location) {
        panel.setFields(location.getHost(), location.getPort());
        selectNode(tree, location.getConnection());
    }

    /**
     * Port validation errors are rethrown as an InputException carrying the panel title.
     */
    public void applyLocation(final HttpLocation location) throws ItemException {
        location.setName(panel.getName());
        try {
            panel.setPort(location.getPort());
        } catch (ValidationException e) {
            throw new ItemException(panel.getTitle(), e.getMessage());
        }
        location.setConnection(getSelectedNode(tree));
    }

    public void setEnabled(final boolean b) {
        panel.setEnabled(b);
        tree.setEnabledState(b);
    }

    public void addTo(final MnemonicAssigner componentGroup) {
        panel.addTo(componentGroup);
        componentGroup.addEditor(tree);
    }

    public JComponent createPanel(final FlatItemList layoutGroup, final boolean b) {
        final FormLayoutBuilder gridLayoutBuilder = new FormLayoutBuilder();
        gridLayoutBuilder.setColumnGroup(0, layoutGroup);
        gridLayoutBuilder.addSeparator();
        gridLayoutBuilder.addLabelGap();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.addSpacingRow();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.add(panel.createComponent(layoutGroup), 0, 0, 1, 3);
        gridLayoutBuilder.addEditor(tree, 2, 0);
        return gridLayoutBuilder.getContainer();
    }

    public JComponent createComponent() {
        return null;
    }

    /**
     * Refills the tree from the node source.
     */
    public void dispose() {
        populateTree(tree, nodeSource);
    }

    /**
     * Both load and bind cast to HttpLocation, so other location types throw ClassCastException.
     */
    public void load(final RepositoryLocation location) throws ItemException {
        applyLocation((HttpLocation) location);
    }

    public void bind(final RepositoryLocation location) {
        showLocation((HttpLocation) location);
    }
}
