/*
 * Export task in two phases: it adds the files from the destination list to the writer, then
 * writes them. Before each phase it reports a status message. Write progress goes to a
 * sub-progress created from the sink with bounds .1 and 1. An I/O failure is logged and shown to
 * the owner as a wrapped warning instead of propagating. A ValidationException is swallowed, and
 * any other exception is rethrown.
 */
package talvatra;

import java.io.IOException;

final class ExportOperation implements OperationTask2 {

    private static final Logger2 LOG = LoggerFactory2.lookupService("sm.action.export");

    private final FileSetWriter exportService;
    private final AbstractFileList destination;
    private final ActionSource owner;

    public ExportOperation(FileSetWriter exportService, AbstractFileList destination, ActionSource owner) {
        this.exportService = Guard.requireNonNull(exportService);
        this.destination = Guard.requireNonNull(destination);
        this.owner = Guard.requireNonNull(owner);
    }

    public void execute(DoubleValueListener progressSink, CancelToken cancellationContext) {
        try {
            cancellationContext.setActive(true);

            progressSink.report(ExportMessages.searchingFilesStatus());
            // Files are added first, and write is reached only when addFiles returns normally.
            exportService.addFiles(destination);

            progressSink.report(ExportMessages.exportingStatus());
            exportService.write(SubProgressReporter.subProgress(progressSink, .1, 1.), cancellationContext);
        } catch (IOException e) {
            LOG.warnThrowable("", e);
            TextWrapper wrap = new TextWrapper(40, 50, 60);
            // The message passes through TextWrapper before it goes into the dialog, together with
            // the exception's own text.
            String text = wrap.wrapText("An I/O-error occurred.\n\nDetails:\n" + e.getMessage());
            MessageDialogs.showWarningDialog("Exporting files", text, null, owner);
        } catch (Exception e) {
            // ValidationException is thrown undeclared when the export is cancelled.
            if (!(e instanceof ValidationException)) {
                // Every other exception is rethrown to the caller unchanged.
                throw e;
            }
        }
    }
}
