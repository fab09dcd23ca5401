/*
 * Runs an external command on an ExecThread and waits up to timeoutMs. It then returns whatever
 * Integer the thread has left in the shared ValueHolder. If the wait ends first, the holder's
 * current value is returned as it stands.
 */
package talvatra;

public class ProcessRunner {
    public static Integer runWithTimeout(String command[], int timeoutMs, final Logger2 logger) {
        final String cmdStr = joinArguments(command);
        final ValueHolder holder = new ValueHolder();
        Thread thread = new ExecThread(new StringBuffer().append("exec-thread ").append(cmdStr).toString(), logger, cmdStr, command, holder);
        thread.start();
        try {
            // join returns when the timeout passes even if the thread is still running, and the
            // thread is not stopped; a timeout of 0 waits without limit.
            thread.join(timeoutMs);
        }
        catch(InterruptedException ex) {
            logger.warn(new StringBuffer().append(thread.getName()).append(" timed out").toString());
        }
        return (Integer)holder.getValue();
    }

    public static Integer run(String command[], int timeoutMs, Logger2 logger) {
        return runWithTimeout(command, timeoutMs, logger);
    }

    private static String joinArguments(String arguments[]) {
        StringBuffer command = new StringBuffer();
        // Each argument is quoted and joined with a comma and space, for use in the thread name
        // and in log text.
        for(int i = 0; i < arguments.length; i++) {
            String arg = arguments[i];
            if(command.length() > 0)
                command.append(", ");
            command.append(PropertyEscaper.quoteString(arg));
        }

        return command.toString();
    }

}
