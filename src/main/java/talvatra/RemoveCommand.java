/*
 * Working-copy command that removes items, registered under the id remove in the Local group.
 * createComponent disables it when a target's entry falls outside the removable states and kinds,
 * or when a target is a working-copy root. configure builds the options panel on the EDT and stops
 * if executeCommand returns false. Otherwise it runs a RemoveOperation with the two chosen
 * options.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;

public final class RemoveCommand implements ServerCommand {

    public static void register(CommandServer bn1) {
        bn1.addCommand("remove", new RemoveCommand(), Messages.withEllipsis("Remove"), "Local");
    }

    /**
     * Instances come only from register.
     */
    private RemoveCommand() {
    }

    public Enablement createComponent(WorkingCopyStatus tj) {
        // A single failing target disables the command; an empty target list yields DEFAULT.
        for (Iterator iterator = tj.getTargets().iterator(); iterator.hasNext(); ) {
            File file = (File) iterator.next();
            if (!tj.getEntry(file).matches(RemoveOperation.removableStates, RemoveOperation.removableKinds)) {
                return Enablement.NO;
            }
            if (tj.isWorkingCopyRoot(file)) {
                return Enablement.NO;
            }

        }

        return Enablement.DEFAULT;
    }

    public void configure(WorkingCopyStatus tj, ClientAdapterContext zd1, ChangeOptions e, Monitor c, Logger2 h) {
        Context m = zd1.createFileAccess();
        RemoveOptionsPanel rr = (RemoveOptionsPanel) EdtCheck.callOnEdt(new ItemSummaryProvider(this, tj));
        // A false result ends configure, so nothing is removed.
        if (!zd1.executeCommand(rr, e, null)) {
            return;
        }
        boolean headSelected = rr.isHeadSelected();
        boolean checkBoxSelected = rr.isCheckBoxSelected();

        RemoveOperation task = new RemoveOperation(tj.getEntries(m), headSelected, checkBoxSelected);
        CommandSpec spec = CommandSpec.named("Remove", true);

        zd1.resolveEntry("remove", false).execute(task, spec, ClientAdapterContext.describeEntries("Remove", tj));
    }


}
