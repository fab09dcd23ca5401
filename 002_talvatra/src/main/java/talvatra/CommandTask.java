package talvatra;

import java.io.IOException;

/**
 * Deferred task that opens a project window; failures are returned, not thrown.
 */
class CommandTask implements ParamsSupplier {

    final DiffModel target;
    final CommandOutcome outcome;
    final FilePath revision;
    final Cache options;
    final LogSink listener;
    final ProjectContext config;
    final ProjectHost context;

    CommandTask(ProjectHost context, final DiffModel target, final CommandOutcome outcome, final FilePath revision, Cache options, final LogSink listener, final ProjectContext config) {
        this.context = context;

        this.target = target;
        this.outcome = outcome;
        this.revision = revision;
        this.options = options;
        this.listener = listener;
        this.config = config;
    }

    /**
     * An IOException is returned as the result, and null means success, so callers must check the
     * value.
     */
    public IOException runCommand() {
        try {
            // Pool, auth manager, settings and a new factory product are all read from the host
            // context at run time.
            ProjectWindow.open(this.target, this.outcome, FilePathLists.toFileList(this.revision), this.revision, this.options, ProjectHost.contextOf(this.context).getPool(), ProjectHost.contextOf(this.context).getAuthManager(), this.listener, this.config.getSelection(), ProjectHost.contextOf(this.context).getSettings(), ProjectHost.contextOf(this.context).getFactory().create(), this.config.getWorkingCopy());
        } catch (final IOException e) {
            return e;
        }
        return null;
    }

    public Object get2() {
        return runCommand();
    }

}
