/*
 * Property change listener that refreshes when the owner view of a frame registry becomes active
 * again after activity was elsewhere. Old and new values of each event are mapped to a view by
 * walking up window parents. Losing the owner records a static deactivation time shared by all
 * instances, and regaining it calls refresh unless a rule skips it. Subclasses decide through the
 * three abstract methods whether a refresh is due, how it runs and which refresh type applies.
 */
package talvatra;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

/**
 * Refresh listener.
 */
public abstract class WindowActivationListener implements PropertyChangeListener {
    protected static final Logger2 log = LoggerFactory2.lookupService("sc.frame.activation");

    /**
     * Static, so a deactivation seen by any instance counts for all; 0 means none has been
     * recorded yet.
     */
    private static long lastDeactivationTime = 0;

    private final FrameChildrenRegistry registry;
    private final FileWatchRegistry refreshPolicy;
    private long lastActivationTime;

    protected abstract boolean isRefreshDue();

    protected abstract void refresh();

    protected abstract RefreshType getRefreshType();

    public WindowActivationListener(FrameChildrenRegistry frames, FileWatchRegistry watches) {
        registry = Guard.requireNonNull(frames);
        refreshPolicy = Guard.requireNonNull(watches);
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (resolveTarget(event.getNewValue()) != registry.getOwner()) {
            if (resolveTarget(event.getOldValue()) == registry.getOwner()) {
                log.trace(new StringBuffer().append("Deactivated ").append(registry.getOwner()).append(" via ").append(event.getOldValue()).toString());
                lastDeactivationTime = new Date().getTime();
            }
            return;
        }
        if (resolveTarget(event.getOldValue()) == registry.getOwner() || event.getNewValue() != registry.getOwner()) {
            return;
        }
        log.trace(new StringBuffer().append("Activated ").append(registry.getOwner()).toString());
        // No deactivation since the last handled activation means nothing changed elsewhere, so no
        // refresh runs.
        if (lastActivationTime >= lastDeactivationTime) {
            log.trace(new StringBuffer().append("No deactivation to external detected for ").append(registry.getOwner()).toString());
            return;
        }
        if (getRefreshType() == RefreshType.NONE) {
            log.trace("No refresh type set");
            return;
        }
        // The time is stored before the remaining checks, so an activation skipped by them still
        // counts as handled.
        lastActivationTime = new Date().getTime();
        // While the watch registry is disabled, the refresh is skipped if it is not due, no
        // deactivation was ever recorded, or the activation is too soon; while it is enabled,
        // refresh always runs.
        if (!refreshPolicy.isEnabled() && (!isRefreshDue() || lastDeactivationTime == 0L || isActivationTooSoon(lastActivationTime))) {
            log.trace(new StringBuffer().append("Activation time too short for ").append(registry.getOwner()).toString());
            return;
        }
        refresh();
    }

    private View2 resolveTarget(Object o) {
        if (o == null) {
            return null;
        }
        while (o instanceof Window && ((Window)o).getParent() != null) {
            o = ((Window)o).getParent();
        }
        if (o instanceof View2) {
            return (View2)o;
        }
        if (o instanceof MainWindowBase) {
            return ((MainWindowBase)o).getModel();
        }
        return null;
    }

    private boolean isActivationTooSoon(long l) {
        if (getRefreshType() == RefreshType.IMMEDIATE) {
            return false;
        }
        Guard.checkCondition(getRefreshType() == RefreshType.TIMED);
        // For TIMED at least 5000 ms must pass since deactivation, e.g. 3000 ms is too soon;
        // IMMEDIATE is never too soon, and other types fail the check.
        return l - lastDeactivationTime < 5000L;
    }
}
