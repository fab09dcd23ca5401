package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The commands the command server offers to the shell, in the order they were added.
 */
final class CommandRegistry {
    private final List commands = new ArrayList();

    public synchronized void record(String name, ServerCommand factory, String label, String group) {
        commands.add(new Object[] {name, factory, label, group});
    }

    /**
     * One line per command that is not hidden for these targets: name, label, group and
     * enablement, separated by tabs.
     */
    public synchronized List getCommands(WorkingCopyStatus status) {
        List lines = new ArrayList();
        for (Iterator it = commands.iterator(); it.hasNext();) {
            Object[] command = (Object[]) it.next();
            Enablement enablement = ((ServerCommand) command[1]).createComponent(status);
            if (enablement == Enablement.SKIP) {
                continue;
            }
            lines.add(command[0] + "\t" + command[2] + "\t" + command[3] + "\t" + enablement);
        }
        return lines;
    }

    /**
     * Null for a name that was never added.
     */
    public synchronized ServerCommand findFactory(String name) {
        for (Iterator it = commands.iterator(); it.hasNext();) {
            Object[] command = (Object[]) it.next();
            if (command[0].equals(name)) {
                return (ServerCommand) command[1];
            }
        }
        return null;
    }
}
