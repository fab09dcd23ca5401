package talvatra;

/**
 * Held by the command server while a shell command starts up, so commands start one at a time and
 * the shell gets no command list meanwhile.
 */
final class InitializationLock {
    private boolean locked;

    public synchronized boolean isLocked() {
        return locked;
    }

    /**
     * Waits until the lock is free, then takes it.
     */
    public synchronized void lock() {
        while (locked) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new UnexpectedStateException(e);
            }
        }
        locked = true;
    }

    public synchronized void unlock() {
        locked = false;
        notifyAll();
    }
}
