/*
 * Fetches log entries for a peg target through a log cache, then hands them to a ListActionHandler
 * together with a RepositoryLocation. execute delegates to the static runUpdate and reports an
 * IOException through the error handler. runUpdate prepares the cache according to the CacheMode,
 * then asks the repository options for an operation whose revision marks the upper end. If that
 * revision is newer than the cache resolves for the target, the handler receives an empty list
 * instead of the result of a log query.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.wc.SVNRevision;

import lombok.SneakyThrows;

public final class UpdateOperation extends SessionTask2 {
  public UpdateOperation(PegRevision target, Handler3 startRevision, Handler3 endRevision, WorkingCopyOptions sourceOptions, AnnotateService accessSource, ListActionHandler resultSink, RepositoryPoolFactory poolFactory, ActionSource actionSource) {
    super(poolFactory, actionSource);
    Guard.requireNonNull(sourceOptions.getRepository());
    Guard.requireNonNull(target);
    Guard.requireNonNull(startRevision);
    Guard.requireNonNull(endRevision);
    this.sourceOptions = sourceOptions;
    this.resultSink = resultSink;
    this.target = target;
    this.startRevision = startRevision;
    this.endRevision = endRevision;
    this.accessSource = accessSource;
  }
  
  protected void execute(ClientHolder holder, DoubleValueListener progress, CancelToken cancel) {
    try {
      // runUpdate may throw IOException without declaring it
      if (false)
        throw (IOException)null; 
      // getErrorHandler serves both as the ActionSource for runUpdate and as the sink that
      // receives IOException reports.
      runUpdate(target, startRevision, endRevision, sourceOptions, accessSource, resultSink, getErrorHandler(), holder, progress, cancel);
    } catch (IOException ex) {
      ErrorReporter2.reportIOError(ex, getErrorHandler(), LOG);
    } 
  }
  
  /**
   * SneakyThrows lets checked exceptions leave without being declared, which is why execute's
   * catch needs the "if (false)" throw to compile.
   */
  @SneakyThrows
  public static void runUpdate(PegRevision target, Handler3 url, Handler3 endUrl, WorkingCopyOptions options, AnnotateService service, ListActionHandler handler, ActionSource actionSource, ClientHolder holder, DoubleValueListener progress, CancelToken cancel) {
    Guard.requireNonNull(target);
    Guard.requireNonNull(url);
    Guard.requireNonNull(endUrl);
    Annotations repository = options.getRepository();
    LogCache cache = service.getSettings();
    CacheMode mode = options.getEventHandler();
    // The cache is prepared first, because the resolved URL and the head comparison below both
    // read from it.
    LogCache3 logCache = updateCache(target.getTarget(), endUrl, cache, mode, holder, actionSource, progress, cancel);
    Handler3 resolvedUrl = logCache.resolveRevision(target.getTarget(), holder);
    RevisionHolder operation = repository.createOperation(target.getTarget(), logCache, holder, LogOptionTexts.getLogLabel(), actionSource);
    // A null operation ends the run without calling the handler.
    if (operation == null)
      return; 
    long count = repository.getCount();
    long headRevision = operation.getSvnRevision().getNumber();
    // Example: with an operation revision of 120 and a cache revision of 100 for the target, the
    // handler gets an empty list located at 120, and no log is fetched.
    if (headRevision > logCache.resolveRevisionNumber(target.getTarget(), holder)) {
      RepositoryLocation location = new RepositoryLocation(new RevisionItem(target.getTarget(), headRevision), url, endUrl, resolvedUrl);
      handler.handle(new ArrayList(), location, service);
      return;
    } 
    SVNRevision svnRevision = operation.getSvnRevision();
    // The peg revision is used unless it is null or the options force a lookup. So peg 42 without
    // force gives 42, while with force it calls resolveRevision.
    long revisionNumber = (target.getRevision() != null && !options.isForce()) ? target.getRevision().longValue() : resolveRevision(target, holder, options, service, actionSource);
    SVNRevision startSvnRevision = SVNRevision.create(revisionNumber);
    LogEntryTreeBuilder collector = new LogEntryTreeBuilder(resolvedUrl);
    progress.report(Messages.withEllipsis("Retrieving revision"));
    logCache.doLog2(target.getTarget().toSvnUrl(), null, startSvnRevision, startSvnRevision, svnRevision, options.isRecursive(), true, count, options.isQuiet(), collector, false, false, holder, progress, cancel);
    List list = collector.getEntries();
    // Entries are processed by ChangeSetProcessor before delivery. The location then carries
    // revisionNumber, not the operation's revision.
    ChangeSetProcessor.process(list);
    handler.handle(list, new RepositoryLocation(new RevisionItem(target.getTarget(), revisionNumber), url, endUrl, resolvedUrl), service);
  }
  
  /**
   * Returns the entry's root in place of the url only when that root is an ancestor of the url. A
   * null entry, a null root or an unrelated root leave the url unchanged.
   */
  public static Handler3 resolveCached(Handler3 url, Entry entry) {
    if (entry == null)
      return url; 
    Handler3 root = entry.getRoot();
    if (root != null && root.isAncestorOf(url))
      return root; 
    return url;
  }
  
  @SneakyThrows
  public static LogCache3 updateCache(Handler3 url, Handler3 endUrl, LogCache cache, CacheMode mode, ClientHolder holder, ActionSource actionSource, DoubleValueListener progress, CancelToken cancel) {
    // DISABLE_CACHE skips the lookup and returns a LogCache3 built on null. CACHE_AS_IS looks up
    // the entry without a client, and CACHE_UPDATE also refreshes the found entry.
    if (mode == CacheMode.DISABLE_CACHE)
      return new LogCache3(null); 
    // progress may be null here, and the report is skipped only in that case.
    if (progress != null)
      progress.report(Messages.withEllipsis("Updating cache")); 
    LogCache3 logCache = cache.findEntry(url, endUrl, (mode != CacheMode.CACHE_AS_IS) ? holder : null, actionSource, false, true, true);
    if (mode == CacheMode.CACHE_UPDATE)
      logCache.updateCache(url, holder, progress, cancel); 
    return logCache;
  }
  
  @SneakyThrows
  private static long resolveRevision(PegRevision target, ClientHolder holder, WorkingCopyOptions options, AnnotateService service, ActionSource actionSource) {
    // CACHE_AS_IS resolves the revision from the cached entry. Every other mode asks the
    // repository for its latest revision.
    if (options.getEventHandler() == CacheMode.CACHE_AS_IS)
      return service.getSettings().findEntry(target.getTarget(), target.getTarget(), holder, actionSource, true, true, false).resolveRevisionNumber(target.getTarget(), holder); 
    return SvnRevisionUtil.getLatestRevision(target.getTarget(), holder);
  }
  
  private final WorkingCopyOptions sourceOptions;
  
  private final ListActionHandler resultSink;
  
  private final PegRevision target;
  
  private final Handler3 startRevision;
  
  private final Handler3 endRevision;
  
  private final AnnotateService accessSource;
}
