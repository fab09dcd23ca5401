/*
 * Exports a repository path at a given revision into a local directory through SVNKit's update
 * client, reporting progress as it goes. When a sink is given, a record named Export is opened,
 * and it always receives the outcome message and success flag at the end. The constructor only
 * checks and stores the parameters; execute does the work.
 */
package talvatra;

import java.io.File;
import java.util.Arrays;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public final class ExportTask extends SessionTask2 {
    private final Handler3 source;
    private final Long revision;
    private final RepositoryPath target;
    private final File destination;
    private final LineEnding eolStyle;
    private final ItemResolver2 progressSink;
    private final ChoiceMode depth;
    private final boolean force;

    /**
     * revision may be null and is handed to SessionTask2.toRevision. mode and progressSink are not
     * checked; a null sink means no Export record is kept.
     */
    public ExportTask(Handler3 source, RepositoryPath target, Long revision, File destination, ChoiceMode mode,
            LineEnding eolStyle, boolean force, ItemResolver2 progressSink, ActionSource source2, RepositoryPoolFactory factory) {
        super(factory, source2);
        Guard.requireNonNull(source);
        Guard.requireNonNull(target);
        Guard.requireNonNull(destination);
        Guard.requireNonNull(eolStyle);
        this.source = source;
        this.target = target;
        this.revision = revision;
        this.destination = destination;
        this.depth = mode;
        this.force = force;
        this.eolStyle = eolStyle;
        this.progressSink = progressSink;
    }

    protected void execute(ClientHolder client, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
        progress.report(CheckOutStrings.getExportingMessage(RevisionLabelFormatter.INSTANCE.labelOf(this.source)));
        progress.setDoubleValue(Double.NaN);
        Resolution resolution = null;
        if(this.progressSink != null) {
            resolution = this.progressSink.resolve(CommandSpec.named("Export"));
        }

        // These keep the failure outcome unless doExport returns, so the finally block reports
        // Interrupted whenever the export throws.
        String resultMessage = "Interrupted";
        boolean success = false;

        try {
            CommandHandler.logger.debug("Export \'" + this.source + "\' (" +
                this.revision + ") to " + this.destination + " (force=" + this.force + ";eolStyle=" + this.eolStyle + ")");
            // The exported URL is the source URL with the target path appended as a child.
            Handler3 url = this.source.child(this.target);
            SvnProgressHandler progressHandler = new SvnProgressHandler(progress, cancelToken);
            Object handler = progressHandler;
            // With a record open, events reach both the progress handler and a notification
            // handler for the destination; otherwise only the progress handler.
            if(resolution != null) {
                NotificationEventHandler eventHandler = new NotificationEventHandler(resolution, new Context(this.destination));
                handler = new CompositeEventHandler(Arrays.asList(new ISVNEventHandler[]{progressHandler, eventHandler}));
            }

            ValidationException.applyFlag(cancelToken, true);
            // The same revision serves as peg and operative revision, so the path is looked up as
            // it was at that revision.
            long exportedRevision = client.createUpdateClient((ISVNEventHandler)handler).doExport(url.toSvnUrl(), this.destination,
                SessionTask2.toRevision(this.revision), SessionTask2.toRevision(this.revision), this.eolStyle.getValue(),
                this.force, this.depth.getSvnDepth());
            resultMessage = "Checked out revision " + exportedRevision;
            success = true;
        } finally {
            // Runs even when the export throws, so an opened record is always closed with a
            // message and flag.
            if(resolution != null) {
                resolution.onStateChanged(resultMessage, success);
            }

        }

    }
}
