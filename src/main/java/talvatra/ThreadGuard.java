/*
 * Keeps two kinds of work, A and B, from running at the same time. startA waits for B's gate to
 * open and then closes A's gate, and finishA reopens it; B works the same way. Starting a kind
 * whose own gate is already closed fails the condition check, so each start must be paired with
 * its finish before the next start of that kind.
 */
package talvatra;

public class ThreadGuard {
    private static final Logger2 log = LoggerFactory2.getLogger("q.thread");

    private final Gate aGreen = new Gate(true);
    private final Gate bGreen = new Gate(true);

    /**
     * Both starts are synchronized, so A and B cannot both pass their waits at once. The finish
     * methods are not synchronized, so they can open a gate while a start holds the lock and
     * waits.
     */
    public synchronized void startA() {
        final boolean b = !aGreen.isOpen();
        Guard.checkCondition(!b);
        if (log.isDebugEnabled() && !bGreen.isOpen()) {
            // The Throwable only records the caller's stack in the debug output.
            log.debug("Going to wait for B getting green", new Throwable());
        }
        bGreen.waitUntilOpen();
        aGreen.close();
        log.debug("Starting A");
    }

    public void finishA() {
        final boolean b = aGreen.isOpen();
        Guard.checkCondition(!b);
        log.debug("Finished A");
        aGreen.open();
    }

    public synchronized void startB() {
        final boolean b = !bGreen.isOpen();
        Guard.checkCondition(!b);
        if (log.isDebugEnabled() && !aGreen.isOpen()) {
            log.debug("Going to wait for A getting green", new Throwable());
        }
        aGreen.waitUntilOpen();
        bGreen.close();
        log.debug("Starting B");
    }

    public void finishB() {
        final boolean b = bGreen.isOpen();
        Guard.checkCondition(!b);
        log.debug("Finished B");
        bGreen.open();
    }
}
