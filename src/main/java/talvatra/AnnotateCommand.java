/*
 * Runs an annotate operation for one file path as a CommandHandler. The constructor captures the
 * target, the annotations to fill, the force and track-all-revisions flags, the service and the
 * action source. execute logs the request, looks up the head revision, resolves the target's
 * repository URL and passes both as one peg revision to AnnotateJob.annotate. It also passes an
 * event handler built from the observer and progress monitor.
 */
package talvatra;

import java.util.Set;

/**
 * Helper class to execute an Annotate command.
 */
final class AnnotateCommand implements CommandHandler {

  // Constants -------------------------------------------------------------------------------------------------------

  public static final Set addedOrCopiedStatuses = WorkingCopyStatus2.ADDED_OR_COPIED;

  // Fields ----------------------------------------------------------------------------------------------------------

  private final FilePath target;
  private final Annotations annotations;
  private final boolean force;
  private final boolean trackAllRevisions;
  private final AnnotateService service;
  private final ActionSource source;

  // Setup -----------------------------------------------------------------------------------------------------------

  public AnnotateCommand(FilePath target, Annotations annotations, boolean force,
                         boolean trackAllRevisions, AnnotateService service, ActionSource source) {
    this.target = target;
    this.annotations = annotations;
    this.force = force;
    this.trackAllRevisions = trackAllRevisions;
    this.service = service;
    // The source is the only argument run through Guard.requireNonNull; the others are stored as
    // given.
    this.source = Guard.requireNonNull(source);
  }

  // Commands --------------------------------------------------------------------------------------------------------

  public void execute(Context context, ClientHolder client, ChangeObserver observer,
                      Callbacks options, DoubleValueListener monitor, CancelToken cancel) {
    // Logs the target and both flags, e.g. "Annotate x(force=true;trackAllRevisions=false)" for a
    // forced annotate of x.
    logger.debug( "Annotate " + target + "(force=" + force +
                  ";trackAllRevisions=" + trackAllRevisions + ")" );
    // Fetched once here and bundled with the resolved URL into a PegRevision, so the annotate job
    // receives URL and revision as a single value.
    Long headRevision = LogCommand.getHeadRevisionOrNull(client, context, target);
    // The event handler comes from the observer, wired to the progress monitor with true as its
    // second argument; client, service and source complete the call.
    AnnotateJob.annotate(PegRevision.of(UrlResolver.getUrlForTarget(context, target), headRevision), annotations,
                         force, trackAllRevisions,
                         observer.createEventHandler(monitor, true), client, service, this.source);
  }
}
