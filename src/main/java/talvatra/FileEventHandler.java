/*
 * Routes a file change event to the change set registered for its file, dropping events whose
 * absolute path the filter accepts.
 */
package talvatra;

import java.io.File;

class FileEventHandler implements TaskHandler {

    final StringFilter filter;
    final FileWatchRegistry registry;

    FileEventHandler(final FileWatchRegistry registry, final StringFilter filter) {
        this.registry = registry;
        this.filter = filter;
    }

    public void handle(final FileChangeEvent event) {
        final File file = event.getFile();
        if (this.filter.accepts(file.getAbsolutePath())) {
            return;
        }

        // Files with no registered entry are ignored silently.
        final FileChangeSet handler = FileWatchRegistry.getPathRegistry(this.registry).findEntry(file);
        if (handler != null) {
            handler.handle(event);
        }
    }

}
