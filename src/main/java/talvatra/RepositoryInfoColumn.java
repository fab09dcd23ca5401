/*
 * A clipboard copy action that copies the source URL of each node that has a source; it exists
 * only under a valid license.
 */
package talvatra;

public final class RepositoryInfoColumn extends ClipboardCopyAction {
    /**
     * Returns null without a valid license, so callers must handle a missing action.
     */
    public static RepositoryInfoColumn create(ViewContext context) {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new RepositoryInfoColumn(context);
    }

    private RepositoryInfoColumn(ViewContext context) {
        super(context);
        context.runCommand(this);
    }

    protected boolean isCopyable(Node node) {
        return node.getSource() != null;
    }

    protected String formatItem(Node node, ModelSource modelSource) {
        return node.getSource().getUrl();
    }
}
