package talvatra;

/**
 * Action with the diff-previous icon, enabled only while both its own flag and the selection
 * enabler allow; the counterpart of EnabledStateComponent.
 */
public final class EnablingToggle extends ConfirmableAction implements Startable {
    private final PreviousNodeFinder enabler;
    private boolean requested;

    public EnablingToggle(TextSelectionSync selection) {
        // The enabler is created before updateEnabled reads it.
        enabler = new PreviousNodeFinder(selection, this);

        setIcon(CompareIcons.getDiffPreviousIcon());
        updateEnabled();
    }

    public void run() {
        enabler.applyResult();
    }

    public void start() {
        updateEnabled();
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
        updateEnabled();
    }

    private void updateEnabled() {
        setEnabled(requested && enabler.isResultPresent());
    }
}
