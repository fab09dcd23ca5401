package talvatra;

/**
 * Tree node that wraps the counted root of a revision tree and describes it in one line.
 */
class RevisionNode extends TypedNode {
    private CountingNode root;

    RevisionNode(CountingNode root) {
        this.root = root;
    }

    public String getDescription() {
        return root != null ? root.getLabel() : null;
    }

    public CountingNode getRevision() {
        return root;
    }

    public void setRevision(CountingNode root) {
        this.root = root;
    }
}
