package talvatra;

/**
 * Keeps one dialog for the workspace it was built for, so it is built again only when the
 * workspace changes.
 */
final class DialogCache {
    private Object dialog;
    private Object workspace;
    private boolean fresh;

    public boolean isCreatedFor(Object workspace) {
        return dialog != null && this.workspace == workspace;
    }

    public void set(Object dialog, Object workspace) {
        this.dialog = dialog;
        this.workspace = workspace;
        this.fresh = true;
    }

    public Object get() {
        return dialog;
    }

    /**
     * True only on the first call after the dialog was set, so its first target starts without a
     * revision carried over.
     */
    public boolean getSettings() {
        boolean result = fresh;
        fresh = false;
        return result;
    }
}
