/*
 * Action base that enables and runs itself from the log entry held by the navigator context it was
 * built with. Subclasses decide acceptance and application through acceptItem and applyItem.
 * isEnabledFor and perform delegate to checkItem and processSelection.
 */
package talvatra;

abstract class PathSelectionAction extends AbstractChangeHandler {
    private final NavigatorContext source;

    protected abstract boolean acceptItem(LogEntry2 entry);

    protected abstract void applyItem(LogEntry2 entry);

    protected PathSelectionAction(NavigatorContext source) {
        super(source);
        this.source = source;
    }

    /**
     * Reads the entry from the constructor's source, not from the parameter; no entry disables the
     * action without calling acceptItem.
     */
    protected final boolean checkItem(NavigatorContext source) {
        LogEntry2 entry = this.source.getEntry();
        return (entry != null) && acceptItem(entry);
    }

    protected final void processSelection(NavigatorContext source) {
        LogEntry2 entry = this.source.getEntry();
        Guard.requireNonNull(entry);

        applyItem(entry);
    }

    protected void perform(ChangeBase context) {
        processSelection((NavigatorContext) context);
    }

    protected boolean isEnabledFor(ChangeBase context) {
        return checkItem((NavigatorContext) context);
    }

}
