/*
 * Deferred command that opens a project window from the captured diff model, output provider,
 * path, cache and project settings. The client factory, command runner, session factory and window
 * bounds are read from the dispatcher's context only when the command runs.
 */
package talvatra;

import java.io.IOException;

class CommandTask implements ParamsSupplier {

    final DiffModel target;
    final OutputStreamProvider outcome;
    final FilePath revision;
    final Cache options;
    final LogSink listener;
    final ProjectContext config;
    final FileDispatcher context;

    CommandTask(FileDispatcher context, final DiffModel target, final OutputStreamProvider outcome, final FilePath revision, Cache options, final LogSink listener, final ProjectContext config) {
        this.context = context;

        this.target = target;
        this.outcome = outcome;
        this.revision = revision;
        this.options = options;
        this.listener = listener;
        this.config = config;
    }

    /**
     * Reports failure by returning the IOException rather than throwing it, and returns null once
     * the window has opened. get2 passes this same value to ParamsSupplier callers, so they must
     * test the result instead of catching.
     */
    public IOException runCommand() {
        try {
            ProjectWindow.open(this.target, this.outcome, PathUtils.toPathString(this.revision), this.revision, this.options, FileDispatcher.getContextOf(this.context).getClientFactory(), FileDispatcher.getContextOf(this.context).getCommandRunner(), this.listener, this.config.getSelection(), FileDispatcher.getContextOf(this.context).getSessionFactory(), FileDispatcher.getContextOf(this.context).getWindowBounds().toBounds(), this.config.getFrameState());
        } catch (final IOException e) {
            return e;
        }
        return null;
    }

    public Object get2() {
        return runCommand();
    }

}
