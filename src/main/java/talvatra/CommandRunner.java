package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base of commands that hold an on/off state and notify registered listeners.
 */
public abstract class CommandRunner implements ChangeBase, Refreshable {
    /**
     * Listeners are kept in insertion order, each at most once; addListener rejects duplicates.
     */
    private final Collection listeners = new ArrayList();
    private final ScheduledRunnable flusher = new ScheduledRunnable(this);
    private boolean enabled;

    /**
     * Constructs a command.
     */
    protected CommandRunner() {
    }

    /**
     * Is the command on (enabled).
     *
     * @return true, if the command is on.
     */
    public final boolean isOn() {
        return enabled;
    }

    /**
     * Registers the handler as listener and refreshes it.
     *
     * @param handler is the handler to register.
     */
    public final void runCommand(AbstractChangeHandler handler) {
        Guard.requireNonNull(handler);
        // The handler is refreshed right after registering, so it shows the current state without
        // waiting for a notification.
        addListener(handler);
        handler.refresh();
    }

    public final void register(AbstractChangeHandler handler) {
        runCommand(handler);
    }

    // The name many callers use for runCommand.
    public final void addHandler(AbstractChangeHandler handler) {
        runCommand(handler);
    }

    public final boolean isAvailable() {
        return isOn();
    }

    public final boolean isValid() {
        return isOn();
    }

    /**
     * Registers a listener that keeps the handler's enabled state up to date.
     *
     * @param handler is a handler.
     * @return the given handler.
     */
    public ConfirmableAction addTracked(ConfirmableAction handler) {
        // Returns the handler that was passed in, not the updater wrapped around it.
        addListener(new EnabledUpdater(this, handler));
        return handler;
    }

    /**
     * Registers a listener.
     *
     * @param listener is a listener.
     */
    public void addListener(Refreshable listener) {
        Guard.requireNonNull(listener);
        Guard.checkCondition(!listeners.contains(listener));
        listeners.add(listener);
    }

    /**
     * Refreshes the command.
     */
    public final void refresh() {
        // Does not notify listeners directly; it only schedules the flusher.
        flushPending();
    }

    /**
     * Schedules the flusher.
     */
    protected final void flushPending() {
        flusher.schedule();
    }

    /**
     * Notifies all listeners.
     */
    protected void notifyAllListeners() {
        // Iterates over a copy, so a listener may add listeners during its refresh without
        // breaking the loop.
        for (Iterator iterator = new ArrayList(listeners).iterator();
             iterator.hasNext();) {
            Refreshable listener = (Refreshable) iterator.next();
            listener.refresh();
        }
    }

    // The form RepositoryBrowserActions and ProjectContext2 call.
    public void setActive(boolean state) {
        setEnabled(state);
    }

    /**
     * Sets the state to be on/off.
     *
     * @param state is on/off flag.
     */
    public void setEnabled(boolean state) {
        // Setting the same state again does nothing. A real change triggers a refresh that runs on
        // the event dispatch thread.
        if (enabled == state) {
            return;
        }
        enabled = state;
        EdtCheck.runOnEdt(new FlushPendingRunnable(this));
    }

    public ConfirmableAction addAction(ConfirmableAction handler) {
        return addTracked(handler);
    }
}
