/*
 * Thread that blocks until the process exits and stores the exit code as an Integer in the value
 * holder.
 */
package talvatra;

final class ProcessWaiter extends Thread {
    final ValueHolder listener;
    final Process process;

    ProcessWaiter(String name, ValueHolder listener, Process process) {
        super(name);
        this.listener = listener;
        this.process = process;
    }

    public void run() {
        try {
            listener.setValue(new Integer(process.waitFor()));
        } catch (InterruptedException ex) {
            SvnServeSetupPanel.getLogger().error(ex);
        }
    }
}
