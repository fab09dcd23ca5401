/*
 * Editor for an HTTP repository location, made of a user-name and password panel plus a proxy
 * chooser. showLocation (reached through bind) copies a location's credentials and proxy into the
 * widgets. applyLocation (reached through load) writes them back and turns a cancelled password
 * access into an ItemException on the user-name field. populateTree fills the chooser with the
 * source's proxies, sorted and headed by a <None> entry, and it runs from dispose.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

final class NodeEditorPanel extends PanelFactory {

    /**
     * Entry placed first in the chooser; selectNode selects it when the proxy is null.
     */
    private static final Named NONE_NODE = new RuleFilter("<None>", "node");

    private final UserNamePanel panel;
    private final ModeSelector tree;
    private final ProxySettings2 nodeSource;

    public static ModeSelector createTree() {
        final ModeSelector tree = new ModeSelector(ProfileTexts.proxyLabel());
        tree.initialize();
        return tree;
    }

    public static void populateTree(final ModeSelector tree, final ProxySettings2 nodeSource) {
        // Copying into a new list means the sort below reorders only this copy, never the source's
        // proxy list.
        List nodes = new ArrayList();
        nodes.addAll(nodeSource.getProxies());
        Collections.sort(nodes, Named.EMPTY);
        // Inserting after the sort keeps the <None> entry at index 0, whatever its name sorts as.
        nodes.add(0, NONE_NODE);
        tree.setItems(nodes);
    }

    public static void selectNode(final ModeSelector tree, final ConnectionSettings node) {
        if (node == null) {
            tree.select(NONE_NODE);
        } else {
            tree.select(node);
        }
    }

    public static ConnectionSettings getSelectedNode(final ModeSelector tree) {
        final Named settings = (Named) tree.getSelectedItem();
        // A selection that is not a ConnectionSettings, including no selection at all, reads back
        // as no proxy.
        if (!(settings instanceof ConnectionSettings)) {
            return null;
        }
        return (ConnectionSettings) settings;
    }

    public NodeEditorPanel(final ProxySettings2 nodeSource, final ActionSource changeListener) {
        Guard.requireNonNull(nodeSource);
        Guard.requireNonNull(changeListener);
        this.nodeSource = nodeSource;
        panel = new UserNamePanel(ProfileTexts.svnLoginLabel(), true, changeListener);
        tree = createTree();
    }

    public void showLocation(final HttpLocation location) {
        panel.apply(location.getUsername(), location.getPassword());
        selectNode(tree, location.getProxy());
    }

    public void applyLocation(final HttpLocation location) throws ItemException {
        location.setUsername(panel.requireUserName());
        try {
            // The password is stored into the location's existing password object. If access is
            // cancelled, the error is reported against the user-name field.
            panel.storeTo(location.getPassword());
        } catch (PasswordAccessCancelledException e) {
            throw new ItemException(panel.getUserNameModel(), e.getMessage());
        }
        // The proxy is set only after both credential steps succeed.
        location.setProxy(getSelectedNode(tree));
    }

    public void setEnabled(final boolean b) {
        panel.setEnabled(b);
        tree.setEnabledState(b);
    }

    public void addTo(final MnemonicAssigner componentGroup) {
        panel.addTo(componentGroup);
        componentGroup.add(tree);
    }

    public JComponent createPanel(final FlatItemList layoutGroup, final boolean b) {
        final FormLayoutBuilder gridLayoutBuilder = new FormLayoutBuilder();
        gridLayoutBuilder.columnAt(0, layoutGroup);
        gridLayoutBuilder.nextMinorColumnIndex();
        gridLayoutBuilder.nextResizeColumnIndex();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.nextRelatedRowIndex();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.add(panel.createPanel(layoutGroup), 0, 0, 1, 3);
        gridLayoutBuilder.add(tree, 2, 0);
        return gridLayoutBuilder.getContainer();
    }

    public JComponent createComponent() {
        return null;
    }

    public void dispose() {
        populateTree(tree, nodeSource);
    }

    public void load(final RepositoryConfig location) throws ItemException {
        // Casts the argument, so any RepositoryConfig that is not an HttpLocation fails with
        // ClassCastException.
        applyLocation((HttpLocation) location);
    }

    public void bind(final RepositoryConfig location) {
        // Same cast as load: only an HttpLocation can be shown.
        showLocation((HttpLocation) location);
    }
}
