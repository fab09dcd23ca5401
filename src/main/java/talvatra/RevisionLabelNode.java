/*
 * Collapsible section whose label shows a repository node. setNode shows the name of the profile
 * whose location equals the node and otherwise shows the node's decoded URL, then refreshes. A
 * null node clears the text.
 */
package talvatra;

import javax.swing.JComponent;

public final class RevisionLabelNode extends ComponentPanel {
    private final RepositoryProfiles profiles;
    private final Label labelHolder;
    private Handler3 node;
    private RepositoryConfig nodeInfo;

    public RevisionLabelNode(String title, RepositoryProfiles profiles) {
        super(title, null);
        this.labelHolder = Label.create(title);
        this.profiles = profiles;
    }

    public boolean isCollapsible() {
        return true;
    }

    protected JComponent createComponent() {
        return this.labelHolder.getComponent();
    }

    public Handler3 getNode() {
        return this.node;
    }

    public RepositoryConfig getNodeInfo() {
        return this.nodeInfo;
    }

    /**
     * nodeInfo keeps the lookup result even when its location differs from the node, and a null
     * node leaves the old nodeInfo in place and skips the refresh.
     */
    public void setNode(Handler3 node) {
        this.node = node;
        if (node == null) {
            this.labelHolder.setText("");
        } else {
            this.nodeInfo = this.profiles.findProfileByUrl(node);
            // The profile name is used only on an exact location match; a null result or a
            // different location falls back to the URL.
            if (this.nodeInfo != null && this.nodeInfo.getLocation().equals(node)) {
                this.labelHolder.setText(this.nodeInfo.getName());
            } else {
                this.labelHolder.setText(node.getDecodedUrl());
            }

            this.refresh();
        }

    }

    // The form RevisionTreePanel calls.
    public void update(Handler3 node) {
        setNode(node);
    }
}
