/*
 * Copy-to-clipboard action that exists only while the current license is valid; otherwise
 * createIfEnabled returns null. Every node is copyable and is written as its display name. The
 * constructor hands the new action to the context's runCommand, so creating it also runs it.
 */
package talvatra;

public final class GuardedAction extends ClipboardCopyAction {
    public static GuardedAction createIfEnabled(final ViewContext context) {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new GuardedAction(context);
    }

    private GuardedAction(final ViewContext context) {
        super(context);
        context.runCommand(this);
    }

    protected boolean isCopyable(final Node node) {
        return true;
    }

    protected String formatItem(final Node node, final ModelSource source) {
        return node.getDisplayName();
    }
}
