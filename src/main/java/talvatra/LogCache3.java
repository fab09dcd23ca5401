/*
 * Routes Subversion revision lookups, log requests and cache updates either to a CacheValidator's
 * cache or straight to the repository. Each public method first checks whether a cache was given.
 * Most of them also use isCacheReady to check whether the cache's count of pending revisions has
 * reached maxBuildingRevisions. When there is no cache, or that count is reached, the repository
 * is asked directly through SvnRevisionUtil or a log client. The cache reference is fixed at
 * construction and shared by all calls. resolveRevision differs: it uses the cache whenever one
 * exists.
 */
package talvatra;

import java.io.IOException;
import java.util.Date;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;

import lombok.SneakyThrows;

public final class LogCache3 {
    /**
     * Threshold of pending revisions, read once when the class loads through IntegerProperty with
     * 1000 as the default. At or above it, callers bypass the cache.
     */
    private static final int maxBuildingRevisions = IntegerProperty.getIntegerProperty("talvatra.logcache.maximum-currently-building-revision-count-to-wait-for",
            new Integer(1000));

    /**
     * May be null, and every method that reads it treats null as having no cache.
     */
    private final CacheValidator cache;

    public LogCache3(CacheValidator cache) {
        this.cache = cache;
    }


    public CacheValidator getCache() {
        return cache;
    }

    @SneakyThrows
    public long resolveRevisionNumber(final Handler3 url, SvnRepositoryOpener repositoryFactory) {
        Guard.requireNonNull(repositoryFactory);
        if (this.cache == null || isCacheReady(this.cache)) {
            return SvnRevisionUtil.getLatestRevision(url, repositoryFactory);
        } else {
            return this.cache.getCache().getLatestRevision();
        }
    }

    @SneakyThrows
    public void doLog2(SVNURL url, String[] paths, SVNRevision pegRevision, SVNRevision startRevision,
                                 SVNRevision endRevision, boolean stopOnCopy, boolean reportPaths,
                                 long limit, boolean includeMerged, final ISVNLogEntryHandler handler,
                                 boolean updateCache, boolean strictNodeHistory, final ClientHolder clientHolder,
                                 DoubleValueListener progressMonitor, final CancelToken cancelToken) throws IOException {
        SessionTask2.LOG.debug("Log " + url + " for " + formatPaths(paths)
                + " (revisionStart=" + startRevision.getNumber()
                + ", revisionEnd=" + endRevision.getNumber()
                + ", stopOnCopy=" + stopOnCopy
                + ", reportPaths=" + reportPaths
                + ", limit=" + limit
                + ", updateCache=" + updateCache + ")");

        // The cache serves the log only if it exists, has not reached the pending threshold, and
        // either merged revisions are not requested or isStale() is true.
        if (this.cache != null && (!includeMerged || this.cache.isStale()) && !isCacheReady(this.cache)) {
            final CancellableProgressListener progressListener = new CancellableProgressListener(progressMonitor, cancelToken, "Processing revision");
            ValidationException.applyFlag(cancelToken, true);
            // A repository provider is passed only when updateCache is true; otherwise the cache
            // receives null in its place.
            this.cache.getCache().logRevisions(url, paths, pegRevision, startRevision, endRevision,
                    stopOnCopy, reportPaths, includeMerged, limit, strictNodeHistory, handler,
                    updateCache ? new SvnRepositoryProvider(clientHolder, clientHolder.getAuthManager()) : null,
                        progressListener);
        } else {
            final SvnProgressHandler SVNprogressMonitor = new SvnProgressHandler(progressMonitor, null);
            ValidationException.applyFlag(cancelToken, true);
            // Direct path: the log client built from clientHolder runs the request, reports
            // progress through SvnProgressHandler and passes null for the revision properties.
            clientHolder.createLogClient(SVNprogressMonitor).doLog(
                    url, paths, pegRevision, startRevision, endRevision,
                    stopOnCopy, reportPaths, includeMerged, limit, null, handler);
        }
    }

    @SneakyThrows
    public Handler3 resolveRevision(final Handler3 url, SvnRepositoryOpener repositoryFactory) {
        Guard.requireNonNull(repositoryFactory);
        // Unlike the other lookups, this one uses the cache whenever it exists, whatever its
        // pending count.
        if (this.cache != null) {
            return Handler3.fromSvnUrl(this.cache.resolveUrl(url.toSvnUrl()));
        } else {
            return SvnRevisionUtil.getRepositoryRoot(url, repositoryFactory);
        }
    }

    @SneakyThrows
    public long resolveRevisionByDate(final Handler3 url, final Date date, SvnRepositoryOpener repositoryFactory) {
        Guard.requireNonNull(repositoryFactory);
        if (this.cache == null || isCacheReady(this.cache)) {
            return SvnRevisionUtil.getRevisionAt(url, date, repositoryFactory);
        } else {
            final Long revision = this.cache.getCache().getDatedRevision(date.getTime(), url.toSvnUrl());
            // A null from the cache means it cannot answer. That is reported as
            // SvnWrapperException instead of falling back to the repository.
            if (revision == null)
                throw new SvnWrapperException("Can't determine dated revision from cache");
            return revision.longValue();
        }
    }

    @SneakyThrows
    public void updateCache(final Handler3 url, final ClientHolder clientHolder, final DoubleValueListener progressMonitor,
                            final CancelToken cancelToken) {
        Guard.requireNonNull(clientHolder);
        // Nothing happens without a cache, or once the pending count reaches the threshold.
        if (this.cache != null && !isCacheReady(this.cache)) {
            final SvnRepositoryProvider repositoryProvider = new SvnRepositoryProvider(clientHolder, clientHolder.getAuthManager());
            final CancellableProgressListener progressListener = new CancellableProgressListener(progressMonitor, cancelToken, "Updating revision");
            ValidationException.applyFlag(cancelToken, true);
            SessionTask2.LOG.debug("Updating cache at " + url);
            this.cache.getCache().update(url.toSvnUrl(), repositoryProvider, progressListener);
        }
    }

    /**
     * Builds a list for log output: null gives "NULL", an empty array gives "[]", and {"a", "b"}
     * gives "[a, b]".
     */
    private static String formatPaths(String[] paths) {
        if (paths == null)
            return "NULL";
        final StringBuffer pathsBuffer = new StringBuffer();
        pathsBuffer.append("[");
        for (int i = 0; i < paths.length; i++) {
            pathsBuffer.append(paths[i]);
            // The separator goes only between elements, so the last one has no trailing comma.
            if (i < paths.length - 1)
                pathsBuffer.append(", ");
        }
        pathsBuffer.append("]");
        return pathsBuffer.toString();
    }

    /**
     * True only if the cache has a count of revisions still to build and it is at least
     * maxBuildingRevisions. With the default, 1500 gives true, 999 gives false and null gives false.
     */
    private static boolean isCacheReady(CacheValidator validator) {
        Guard.requireNonNull(validator);
        final Long latestRevision = validator.getCache().getPendingRevisions();
        return latestRevision != null
                && latestRevision.longValue() >= maxBuildingRevisions;
    }

}
