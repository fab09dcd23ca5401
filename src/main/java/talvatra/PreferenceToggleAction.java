/*
 * Toggle action with the remote-changed icon that stores its state as the remote-changed flag of
 * the file filter settings and reads it back from them.
 */
package talvatra;

public final class PreferenceToggleAction extends ExpandNodeAction {

    /**
     * Returns null when the current license is not valid, so callers must check for null before
     * using the result.
     */
    public static PreferenceToggleAction create(ProjectContext2 context) {
        if (!License.getCurrent().isValid()) {
            return null;
        }
        return new PreferenceToggleAction(context);
    }

    private PreferenceToggleAction(ProjectContext2 context) {
        super(context);

        setIcon(Filter.getSmallViewRemoteChangedIcon());
        // Registering with the context happens only after the icon is set.
        context.register(this);
    }

    /**
     * Stores the remote-changed flag in the view settings.
     */
    protected void expandNode(FileFilterSettings handler, FlagChange tree, boolean applyToChildren) {
        handler.setRemoteChanged(applyToChildren);
    }

    protected boolean shouldExpand(FileFilterSettings handler) {
        return handler.isRemoteChanged();
    }
}
