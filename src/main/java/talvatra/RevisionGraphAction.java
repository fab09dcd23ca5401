/*
 * Revision Graph command. It is registered only while the current licence is valid, and offered
 * only when there is a single file and every target's entry matches the task's default and empty
 * sets. configure creates a search panel on the event thread, resolves the file's URL and
 * repository root, and fills the panel with them. If executeCommand succeeds, it starts a
 * RevisionGraphTask with the chosen source, flag and mode through a job handle.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class RevisionGraphAction implements ServerCommand {
    public static void register(final CommandServer commandServer) {
        final License current = License.getCurrent();
        // Without a valid licence the command is never added to the server.
        if (!current.isValid()) {
            return;
        }
        commandServer.addCommand("revision-graph", new RevisionGraphAction(), Messages.withEllipsis("Revision Graph"), "Query");
    }

    private RevisionGraphAction() {
    }

    @Override
    public Enablement createComponent(final WorkingCopyStatus workingCopyStatus) {
        final File singleFile = workingCopyStatus.getSingleFile();
        // The command is disabled when getSingleFile returns null.
        if (singleFile == null) {
            return Enablement.NO;
        }
        // Every target's entry must match; one mismatch disables the command.
        for (final File file : (List<File>) workingCopyStatus.getTargets()) {
            if (!workingCopyStatus.getEntry(file).matches(RevisionGraphTask.defaultSet, RevisionGraphTask.emptySet)) {
                return Enablement.NO;
            }
        }
        return Enablement.DEFAULT;
    }

    @Override
    public void configure(final WorkingCopyStatus workingCopyStatus, final ClientAdapterContext clientAdapterContext, final ChangeOptions changeOptions, final Monitor monitor, final Logger2 logger) {
        // The same displayer is shared by the panel, the repository client and executeCommand.
        final DelegatingDialogDisplayer delegatingDialogDisplayer = new DelegatingDialogDisplayer();
        // The panel is created on the event thread and returned here for use on this thread.
        final SearchPanel instance = (SearchPanel) EdtCheck.callOnEdt(new DeferredValueProvider(this, monitor, delegatingDialogDisplayer));
        final File singleFile = workingCopyStatus.getSingleFile();
        final Handler3 url = workingCopyStatus.getUrl(singleFile);
        Handler3 repositoryRootUrl;
        try {
            repositoryRootUrl = UrlResolver.getRepositoryRootUrl(singleFile);
        }
        catch (SVNException ex) {
            clientAdapterContext.reportFailure("Revision Graph", ex, logger, changeOptions);
            return;
        }
        final Handler3 context = clientAdapterContext.createFor(url, repositoryRootUrl, false, delegatingDialogDisplayer).getRoot();
        final boolean directoryOnly = workingCopyStatus.isDirectoryOnly();
        EdtCheck.runOnEdt(new SearchSourcesSetter(this, instance, url, context, repositoryRootUrl, directoryOnly));
        // Nothing runs when executeCommand returns false.
        if (!clientAdapterContext.executeCommand(instance, changeOptions, delegatingDialogDisplayer)) {
            return;
        }
        final Handler3 selectedSource = instance.getSelectedSource();
        final CacheMode selectedMode = instance.getSelectedMode();
        final boolean flagSet = instance.isFlagSet();
        final JobHandle resolveEntry = clientAdapterContext.resolveEntry("revision-graph", false);
        final AnnotateService service = AnnotateService.createWithResolver(clientAdapterContext, clientAdapterContext.getSettings(), clientAdapterContext, resolveEntry.getResolver(), new NullListener(), clientAdapterContext.getClientAdapterView(), clientAdapterContext.createSession(resolveEntry), clientAdapterContext.getRepositoryAuthentication());
        // Only the first of the resolved entries is graphed.
        final ChangeEntry2 entry = (ChangeEntry2) workingCopyStatus.getEntries(clientAdapterContext.createFileAccess()).get(0);
        final SettingsAccess settingsAccess = new SettingsAccess(!directoryOnly, service.getCallback().getWindowBounds(), entry);
        resolveEntry.execute(new RevisionGraphTask(entry, selectedSource, flagSet, selectedMode, settingsAccess, resolveEntry.getProgress(), service), CommandSpec.named("Revision Graph"), ClientAdapterContext.describeEntries("Revision Graph for", workingCopyStatus));
    }
}
