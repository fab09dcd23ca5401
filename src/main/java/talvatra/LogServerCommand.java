/*
 * Registers the "log" command under "Query". When run, it asks for log options for the single
 * selected target and starts a LogCommand for it. createComponent enables the command only when
 * getSingleFile is non-null and every target's entry passes the match. configure shows the options
 * dialog and builds an annotate service and a comparator for a directory or a file. It then
 * executes through the job handle.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;

public final class LogServerCommand implements ServerCommand {
    public static void register(CommandServer commands) {
        commands.addCommand("log", new LogServerCommand(), Messages.withEllipsis("Log"), "Query");
    }

    private LogServerCommand() {
    }

    public Enablement createComponent(WorkingCopyStatus filesAndFolders) {
        // Disabled unless exactly one file is singled out; every target must then match
        // LogCommand's ignored revision properties and ignored properties.
        if (filesAndFolders.getSingleFile() == null) {
            return Enablement.NO;
        }
        for (Iterator iterator = filesAndFolders.getTargets().iterator(); iterator.hasNext();) {
            File target = (File) iterator.next();
            final ResourceMatcher entry = filesAndFolders.getEntry(target);
            if (!entry.matches(LogCommand.ignoredRevisionProps, LogCommand.ignoredProperties)) {
                return Enablement.NO;
            }
        }
        return Enablement.DEFAULT;
    }

    public void configure(WorkingCopyStatus filesAndFolders, ClientAdapterContext get, ChangeOptions executor, Monitor commandName, Logger2 executionMonitor) {
        // The job handle is resolved before any dialog and later supplies the resolver, the
        // progress and the final execute.
        final JobHandle executionData = get.resolveEntry("log", true);

        final DelegatingDialogDisplayer displayer = new DelegatingDialogDisplayer();
        // The options panel is created on the EDT through SnapshotSupplier; the same displayer is
        // handed to executeCommand.
        final LogOptionsPanel logOptionsDialog = (LogOptionsPanel) EdtCheck.callOnEdt(new SnapshotSupplier(this, get, displayer));
        logOptionsDialog.setSource(filesAndFolders.getUrl(filesAndFolders.getSingleFile()));
        // A false result from executeCommand, or a null result from buildResult, ends the command
        // without running anything.
        if (!get.executeCommand(logOptionsDialog, executor, displayer)) {
            return;
        }
        final WorkingCopyOptions info = logOptionsDialog.buildResult();
        if (info == null) {
            return;
        }

        final AnnotateService annotateFactory = AnnotateService.createWithResolver(get, get.getSettings(), get, executionData.getResolver(),
                new NullListener(), get.getClientAdapterView(), get.createSession(executionData), get.getRepositoryAuthentication());

        final ChangeEntry2 file;
        final BackgroundComparator diffFactory;
        // A directory-only selection uses a RepositoryPath and comparator flag false. Otherwise
        // the selection must be file-only, using a FilePath and flag true. Both take the path of
        // the first entry.
        if (filesAndFolders.isDirectoryOnly()) {
            file = RepositoryPath.fromString(((ChangeEntry2) filesAndFolders.getEntries(get.createFileAccess()).get(0)).getPath());
            diffFactory = new BackgroundComparator(info, false, file);
        } else {
            Guard.checkCondition(filesAndFolders.isFileOnly());
            file = FilePath.of(((ChangeEntry2) filesAndFolders.getEntries(get.createFileAccess()).get(0)).getPath());
            diffFactory = new BackgroundComparator(info, true, file);
        }

        final LogCommand command = new LogCommand(file, info, diffFactory, executionData.getProgress(), annotateFactory);

        executionData.execute(command, CommandSpec.named("Log"), ClientAdapterContext.describeEntries("Log", filesAndFolders));
    }
}
