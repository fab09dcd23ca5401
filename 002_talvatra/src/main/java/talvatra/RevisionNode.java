package talvatra;

/**
 * Tree node that wraps the counted root of a revision tree and describes it in one line.
 */
abstract class RevisionNode extends TypedNode {
    private CountingNode root;

    protected RevisionNode(CountingNode root) {
        this.root = root;
    }

    public abstract String getDescription();

    public CountingNode getRevision() {
        return root;
    }

    public void setRoot(CountingNode root) {
        this.root = root;
    }
}
