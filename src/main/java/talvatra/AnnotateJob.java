package talvatra;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Annotates one file: a log pass over its history from the start revision that the annotations
 * give, then the annotate pass, both into an AnnotateLogHandler; the result opens in the annotate
 * window.
 */
public final class AnnotateJob extends SessionTask2 {
  private final PegRevision target;
  private final Annotations annotations;
  private final boolean force;
  private final boolean trackAllRevisions;
  private final ISVNEventHandler eventHandler;
  private final AnnotateService service;
  private final ActionSource source;

  public AnnotateJob(PegRevision target, Annotations annotations, boolean force, boolean trackAllRevisions,
                     RepositoryPoolFactory sessionProvider, ISVNEventHandler eventHandler, AnnotateService service,
                     ActionSource source) {
    super(sessionProvider, source);
    this.target = target;
    this.annotations = annotations;
    this.force = force;
    this.trackAllRevisions = trackAllRevisions;
    this.eventHandler = eventHandler;
    this.service = service;
    this.source = source;
  }

  protected void execute(ClientHolder client, DoubleValueListener progress, CancelToken cancel) {
    annotate(target, annotations, force, trackAllRevisions, eventHandler, client, service, source);
  }

  /**
   * Runs on the caller's client; an SVN error is reported to the source as the job's own errors are.
   */
  public static void annotate(PegRevision target, Annotations annotations, boolean force, boolean trackAllRevisions,
                              ISVNEventHandler eventHandler, ClientHolder client, AnnotateService service,
                              ActionSource source) {
    try {
      doAnnotate(target, annotations, force, trackAllRevisions, eventHandler, client, service, source);
    } catch (SVNException exception) {
      handleError(exception, source);
    }
  }

  private static void doAnnotate(PegRevision target, Annotations annotations, boolean force, boolean trackAllRevisions,
                                 ISVNEventHandler eventHandler, ClientHolder client, final AnnotateService service,
                                 final ActionSource source) throws SVNException {
    final Handler3 url = target.getTarget();
    SVNURL svnUrl = url.toSvnUrl();
    SVNRevision peg = SessionTask2.toRevision(target.getRevision());
    Handler3 root = Handler3.fromSvnUrl(client.openRepository(url, true).getRepositoryRoot(true));
    LogCache3 logCache = service.getSettings().findEntry(url, root, client, source, false, false, false);
    RevisionHolder operation = annotations.createOperation(url, logCache, client, Labels.getActionName(), source);
    // As for the log: without an operation (no revision in the range) nothing is annotated.
    if (operation == null) {
      return;
    }
    SVNRevision start = operation.getSvnRevision();

    final SortedEntryIndex lines = new SortedEntryIndex();
    AnnotateLogHandler handler = new AnnotateLogHandler(url, lines, trackAllRevisions,
        service.getCallback().getDateTimeFormats().getDateTimeFormat(), root);
    SVNLogClient logClient = client.createLogClient(eventHandler);
    logClient.doLog(svnUrl, new String[] {""}, peg, peg, start, false, true, 0, handler);
    logClient.doAnnotate(svnUrl, peg, start, peg, force, handler, null);

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Cache2 settings = service.getCallback();
        PropertyEditorDialog.openDialog(lines, url.getDecodedUrl(), source, service,
            settings.getSessionFactory().getAnnotateAccelerators(), settings.getWindowBounds().toBounds(),
            service.getOptions());
      }
    });
  }
}
