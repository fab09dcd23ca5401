package talvatra;

/**
 * A gate that is open or closed; threads may wait until it is open.
 */
final class Gate {
    private boolean open;

    Gate(boolean open) {
        this.open = open;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void open() {
        open = true;
        notifyAll();
    }

    public synchronized void close() {
        open = false;
    }

    public synchronized void waitUntilOpen() {
        while (!open) {
            try {
                wait();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
