package talvatra;

import java.io.IOException;

/**
 * Runs a command and puts its exit code into the holder. A command that cannot be started, or a
 * wait that is interrupted, leaves the holder empty and is logged.
 */
final class ExecThread extends Thread {
    private final Logger2 logger;
    private final String commandText;
    private final String[] command;
    private final ValueHolder holder;

    ExecThread(String name, Logger2 logger, String commandText, String[] command, ValueHolder holder) {
        super(name);
        this.logger = logger;
        this.commandText = commandText;
        this.command = command;
        this.holder = holder;
    }

    public void run() {
        try {
            Process process = Runtime.getRuntime().exec(command);
            holder.setValue(new Integer(process.waitFor()));
        } catch (IOException ex) {
            logger.warnThrowable("Could not execute " + commandText, ex);
        } catch (InterruptedException ex) {
            logger.warnThrowable(getName() + " interrupted", ex);
        }
    }
}
