/*
 * Keeps a local copy of a Subversion repository's log and answers log, latest-revision and
 * dated-revision queries from it, fetching from the server when a provider is given. logRevisions
 * turns symbolic revisions into numbers. fetchLogEntries brings the cache up to date if needed and
 * checks the paths. retrieveLogEntries reads the clamped range from the store. update and rebuild
 * fill the store through updateFrom, which streams the server log into it and records progress in
 * cacheSettings. Public methods synchronize on the instance; the pending-revision count uses a
 * static lock shared by all instances.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

import lombok.SneakyThrows;

public class RepositoryLogCache {
    /**
     * Guards pendingRevisions only. Because it is static, every cache instance shares it.
     */
    private static final Object lock = new Object();
    /**
     * Read from a system property. When the pending revision count is at or below this value, the
     * loader queries merge info itself.
     */
    private static final int MERGEINFO_QUERY_THRESHOLD;

    static {
        int i = 100;
        try {
            // A missing property yields the default text "100". A non-numeric value throws
            // NumberFormatException and leaves i at 100.
            i = Integer.parseInt(System.getProperty("talvatra.logcache.mergeinfo-query-threshold",
                    String.valueOf(i)));
        } catch (NumberFormatException e) {
            // ignore, go with default value
        }
        MERGEINFO_QUERY_THRESHOLD = i;
    }

    private final LogIndex store;
    private final CacheSettings cacheSettings;
    private final RootMap rootIndex;
    private final LogCacheLoggerFactory loggerFactory;
    private final CacheValidator validator;
    private final Logger2 logger;

    /**
     * Null while no update runs. updateFrom sets it to the number of revisions it is about to
     * fetch.
     */
    private Long pendingRevisions;

    RepositoryLogCache(LogIndex store,
            CacheSettings cacheSettings,
            RootMap rootIndex,
            LogCacheLoggerFactory loggerFactory,
            CacheValidator validator) {
        this.store = store;
        this.cacheSettings = cacheSettings;
        this.rootIndex = rootIndex;
        this.loggerFactory = loggerFactory;
        this.logger = loggerFactory.getCache(null);
        this.validator = validator;
    }

    /**
     * Returns the number of revisions which still must be cached to completely populate the cache.
     */
    public Long getPendingRevisions() {
        // Uses the static lock rather than the instance monitor, so another thread can poll this
        // while a synchronized update holds the instance.
        synchronized (lock) {
            return pendingRevisions;
        }
    }

    public synchronized long getLatestRevision() {
        long latest = store.getLatest();
        logger.log("LatestRevision is" + latest);
        return latest;
    }

    /**
     * Returns null when the store reports -1 for the given time. The root is passed only when
     * the cache has recorded non-monotonic revision dates.
     */
    @SneakyThrows
    public synchronized Long getDatedRevision(long time, SVNURL svnurl) {
        // A URL under no cache root fails here. @SneakyThrows lets the checked SVNException escape
        // without a throws clause.
        String s = rootIndex.findRoot(svnurl, cacheSettings);
        if (s == null) {
            throw new SVNException(
                    SVNErrorMessage.create(ErrorCodes.cacheError, "'" + svnurl + "' is not beyond cache root."));
        }

        // A null flag counts as false, so only an explicit TRUE passes the root on to the store.
        boolean flag = cacheSettings.getNonMonotonicFlag() != null && cacheSettings.getNonMonotonicFlag().booleanValue();
        long revision = store.findLatestRevision(time, flag ? s : null);
        Long dated = revision != -1L ? new Long(revision) : null;
        logger.log("DatedRevision for " + time + " is " + dated);
        return dated;
    }

    @SneakyThrows
    public synchronized void retrieveLogEntries(SVNURL svnurl,
            String[] paths,
            long startRevision,
            long endRevision,
            boolean stopOnCopy,
            boolean reportPaths,
            boolean includeMergedRevisions,
            long limit,
            ISVNLogEntryHandler handler,
            boolean reportRestrictedTransactions,
            ProgressListener progress) {
        logger.log("Retrieving revisions for " + svnurl
                + " [" + joinPaths(paths) + "]" +
                ", startRevision=" + startRevision +
                ", endRevision=" + endRevision +
                ", stopOnCopy=" + stopOnCopy +
                ", reportPaths" +
                ", includeMergedRevisions=" + includeMergedRevisions +
                ",limit=" + limit +
                ", reportRestrictedTransactions=" + reportRestrictedTransactions);

        String s = rootIndex.findRoot(svnurl, cacheSettings);
        if (s == null) {
            throw new SVNException(
                    SVNErrorMessage.create(ErrorCodes.cacheError, "'" + svnurl + "' is not beyond cache root."));
        }

        // Negative revisions fail here, so symbolic revisions must be resolved before this call.
        Guard.checkCondition(startRevision >= 0L, String.valueOf(startRevision));
        Guard.checkCondition(endRevision >= 0L, String.valueOf(endRevision));

        // Both ends are clamped to the newest cached revision, e.g. latest 500 with start 800 and
        // end 10 reads 500 down to 10. A limit of zero or below is treated as unlimited.
        long start = Math.min(store.getLatest(), startRevision);
        long end = Math.min(store.getLatest(), endRevision);

        store.readLog(start, end, s, paths, handler, stopOnCopy,
                reportPaths, reportRestrictedTransactions, includeMergedRevisions, limit > 0L ? limit : Long.MAX_VALUE, progress);
    }

    @SneakyThrows
    public synchronized void update(SVNURL svnurl, RepositoryProvider provider, ProgressListener progress) throws SVNException {
        logger.debug("Update " + svnurl);

        // Fails before any network work if the cache does not match the linked repository.
        checkConsistency(provider, svnurl);

        SVNRepository repository = openRepository(svnurl, provider);
        // Fetches again when the store is empty or the server has revisions past the last update;
        // otherwise only the update time is refreshed.
        if (store.getLastRevision() < 0L || repository.getLatestRevision() > cacheSettings.getLastUpdateRevision()) {
            cacheSettings.setLastRevision(0L);
            // Resumes one past the newest cached revision.
            updateFrom(repository, store.getLatest() + 1L, null, progress, provider);
        } else {
            cacheSettings.setUpdated(new Date());
        }
    }

    @SneakyThrows
    public synchronized void rebuild(SVNURL svnurl, RepositoryProvider provider, ProgressListener progress, long startRevision, Boolean mergeInfo) {
        logger.debug("Rebuild " + svnurl + " from " + startRevision);
        // A start of zero or below means a full rebuild: the store is deleted and the repository
        // UUID is recorded again. Otherwise the store is cropped to just below the start, e.g.
        // start 300 keeps revisions up to 299.
        boolean fromScratch = startRevision <= 0L;
        if (!fromScratch) {
            checkConsistency(provider, svnurl);
        }

        SVNRepository repository = openRepository(svnurl, provider);
        if (!fromScratch) {
            store.cropTo(startRevision - 1L);
            cacheSettings.setLastRevision(startRevision);
        } else {
            store.delete();
            cacheSettings.setUuid(repository.getRepositoryUUID(true));
            cacheSettings.setUpdated(null);
            cacheSettings.setLastRevision(startRevision);
        }

        // Both flags are true for a partial rebuild and false for a full one. The metadata is
        // flushed before fetching begins.
        cacheSettings.setHasBeenIndexed(!fromScratch);
        cacheSettings.setNonMonotonicFlag(!fromScratch);
        new CacheMetadata(cacheSettings.getDirectory()).flush();

        updateFrom(repository, startRevision, mergeInfo, progress, provider);
    }

    public synchronized void logRevisions(SVNURL svnurl,
            String path[],
            SVNRevision peg,
            SVNRevision start,
            SVNRevision end,
            boolean descend,
            boolean pegOnly,
            boolean merge,
            long limit,
            boolean cross,
            ISVNLogEntryHandler handler,
            RepositoryProvider provider,
            ProgressListener progress) {
        // Normalizes the range. A lone start gives a one-revision range; with no start, the range
        // is HEAD down to 0 unless an end was given.
        if (start.isValid() && !end.isValid()) {
            end = start;
        } else if (!start.isValid()) {
            start = SVNRevision.HEAD;
            if (!end.isValid()) {
                end = SVNRevision.create(0);
            }
        }

        if (path == null || path.length == 0) {
            // No paths means the URL itself, given as the empty relative path.
            path = new String[]{""};
        }

        // A numeric start passes its number on; when that number is positive, resolveRevision
        // opens the repository with the peg revision.
        long defaultRevision = start.getNumber();
        long startNumber = resolveRevision(start, peg, svnurl, provider, defaultRevision);
        long endNumber = resolveRevision(end, peg, svnurl, provider, defaultRevision);
        fetchLogEntries(svnurl, path, startNumber, endNumber, descend, pegOnly, merge, limit, cross, handler, provider, progress);
    }

    @SneakyThrows
    public synchronized void fetchLogEntries(SVNURL svnurl,
            String[] path,
            long revisionStart,
            long revisionEnd,
            boolean stopOnCopy,
            boolean reportPaths,
            boolean mergedRevisions,
            long limit,
            boolean revalidate,
            ISVNLogEntryHandler handler,
            RepositoryProvider provider,
            ProgressListener progress) {

        logger.log("Log " + svnurl + " [" + joinPaths(path) + "]" +
                ", startRevision=" + revisionStart +
                ", endRevision=" + revisionEnd +
                ", stopOnCopy=" + stopOnCopy +
                ", reportPaths" +
                ", limit=" + limit +
                ", repositoryFactory=" + (provider != null) +
                ", checkPathsAgainstRepository=" + revalidate);

        String s = rootIndex.findRoot(svnurl, cacheSettings);
        if (s == null) {
            throw new SVNException(
                    SVNErrorMessage.create(ErrorCodes.cacheError, "'" + svnurl + "' is not beyond cache root."));
        }

        // Path of the requested URL relative to the cached root plus the cache path; a null result
        // fails the check below.
        String relativePath = UrlUtil.relativePath(SVNPathUtil.append(rootIndex.findCacheRoot(svnurl, cacheSettings).getPath(), cacheSettings.getCachePath()),
                svnurl.getPath());
        Guard.requireNonNull(relativePath);

        long max = Math.max(revisionStart, revisionEnd);

        // With a provider and a range that reaches past the newest cached revision, the cache is
        // updated first. For example, latest 500 with range 450..520 triggers an update, while
        // 100..450 only checks consistency; update checks consistency too.
        boolean flag = provider != null && store.getLatest() < max;
        if (flag) {
            update(svnurl, provider, progress);
        } else if (provider != null) {
            checkConsistency(provider, svnurl);
        }

        // Merged revisions can be reported only if the cache was built with merge info.
        if (mergedRevisions && !cacheSettings.supportsMergeInfo()) {
            throw new SVNException(
                    SVNErrorMessage.create(ErrorCodes.cacheError, "The cache does not support merge information."));
        }

        // Each requested path must exist on the server as a file or directory at revisionStart, or
        // the call fails before the cache is read.
        if (revalidate && provider != null) {
            SVNRepository repository = provider.getRepository(svnurl, true);
            for (int i = 0; i < path.length; i++) {
                SVNNodeKind svnNodeKind = repository.checkPath(path[i], revisionStart);
                if (svnNodeKind != SVNNodeKind.FILE && svnNodeKind != SVNNodeKind.DIR) {
                    throw new SVNException(SVNErrorMessage.create(ErrorCodes.cacheError,
                            UrlUtil.appendPath(svnurl, path[i]).getPath() + " does not exist at revision " + revisionStart + "."));
                }
            }

        }

        // True when some requested path, joined to the relative path, is a prefix of the cache
        // path. It is passed on as reportRestrictedTransactions.
        boolean canChangeMergeInfo = false;
        for (int i = 0; i < path.length; i++) {
            String s1 = SVNPathUtil.append(relativePath, path[i]);
            if (cacheSettings.getCachePath().startsWith(s1)) {
                canChangeMergeInfo = true;
            }
        }

        // After an update has already reported to progress, the read runs without a listener.
        retrieveLogEntries(svnurl, path, revisionStart, revisionEnd, stopOnCopy, reportPaths,
                mergedRevisions, limit, handler, canChangeMergeInfo, flag ? null : progress);
    }

    public synchronized void exportCache(File baseDir, File indexFile, ProgressListener progress) {
        try {
            PathMapper pathMapper = new PathMapper();

            // Writes copies of the settings file, the root map and the store under baseDir, with
            // each path shortened by one PathMapper. The mapper's table is then dumped to
            // indexFile. URLs keep their protocol but get the literal host "host" and no port.
            SVNFileUtil.copyFile(cacheSettings.getFile(), new File(baseDir, cacheSettings.getFile().getName()), false);
            CacheSettings settings = new CacheSettings(baseDir);
            settings.setCachePath(pathMapper.abbreviate(cacheSettings.getCachePath()));

            RootMap rootMap = new RootMap(new File(baseDir, rootIndex.getFile().getName()));
            List<SVNURL> urls = rootIndex.getUrls();
            for (Iterator i = urls.iterator(); i.hasNext(); ) {
                SVNURL url = (SVNURL) i.next();
                rootMap.addUrl(SVNURL.create(url.getProtocol(), null, "host", -1, pathMapper.abbreviate(url.getPath()), false));
            }

            store.copyTo(baseDir, pathMapper, progress);

            // An incomplete store after copying aborts the export before the mapping is written.
            if (!store.isComplete()) {
                throw new SVNException(SVNErrorMessage.create(ErrorCodes.cacheError, "Obfuscation of Log Cache failed."));
            }

            // The stream is closed even if dump fails.
            FileOutputStream outputStream = new FileOutputStream(indexFile);
            try {
                pathMapper.dump(outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Throwable e) {
            // Any failure, checked or not, is thrown on as it is, without wrapping.
            throw rethrow(e);
        }
    }

    @SneakyThrows
    private long resolveRevision(SVNRevision input,
            SVNRevision pegRevision,
            SVNURL svnurl,
            RepositoryProvider provider,
            long defaultRevision) {
        try {
            // Non-negative numbers are taken as given, with no check against the cache or the
            // server.
            if (input.getNumber() >= 0L) {
                return input.getNumber();
            }

            // Without a provider, only HEAD and dates can be answered, and only from the cache.
            // Any other kind, or an answer of -1 or null, ends in the IOException below, which the
            // outer catch throws on as it is.
            if (provider == null) {
                if (input == SVNRevision.HEAD) {
                    long latestRevision = getLatestRevision();
                    if (latestRevision != -1L) {
                        return latestRevision;
                    }
                } else if (input.getDate() != null) {
                    Long dated = getDatedRevision(input.getDate().getTime(), svnurl);
                    if (dated != null) {
                        return dated.longValue();
                    }
                }

                throw new IOException("Can't determine revision number for '" + input + "'.");
            }

            RepositoryFactory repositoryFactory = new RepositoryFactory(provider.getRepository(svnurl, true).getAuthenticationManager(), provider.getOptions());
            SVNRepository repository = null;
            // With a positive default revision and a valid non-local peg, the repository is opened
            // with the peg and the default revision; otherwise from the URL alone.
            if (defaultRevision > 0L && pegRevision.isValid() && !pegRevision.isLocal()) {
                repository = repositoryFactory.createRepository(svnurl, null, null, pegRevision, SVNRevision.create(defaultRevision), null);
            } else {
                repository = repositoryFactory.createRepository(svnurl, null, true);
            }

            if (input == SVNRevision.HEAD) {
                return repository.getLatestRevision();
            } else if (input.getDate() != null) {
                return repository.getDatedRevision(input.getDate());
            } else {
                // Any other non-numeric kind is rejected.
                throw new SVNException(SVNErrorMessage.create(ErrorCodes.cacheError, "Can't evaluate SVNRevision of type " + input.getName()));
            }
        } catch (SVNException e) {
            throw e;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @SneakyThrows
    private void updateFrom(SVNRepository repository,
            long startRevision,
            Boolean mergeInfo,
            ProgressListener progress,
            RepositoryProvider provider) {
        SVNURL location = repository.getLocation();
        // The repository must be opened at one of the URLs the root map holds.
        Guard.checkCondition(rootIndex.getUrls().contains(location), String.valueOf(location));

        logger.log("Updating, starting with " + startRevision);

        long latestRevision = repository.getLatestRevision();
        // Nothing to fetch, so the cache is marked current as of the server's latest revision.
        if (startRevision > latestRevision) {
            cacheSettings.setUpdated(new Date());
            cacheSettings.setLastRevision(latestRevision);
            return;
        }

        // && binds tighter than ?:, so an explicit mergeInfo applies only to a full rebuild;
        // otherwise the stored setting is kept.
        boolean supportsMergeInfo = startRevision <= 0L && mergeInfo != null ? mergeInfo.booleanValue() : cacheSettings.supportsMergeInfo();
        try {
            repository.assertServerIsMergeInfoCapable(null);
        } catch (SVNException e) {
            SVNErrorMessage errorMessage = e.getErrorMessage();
            // A server without merge-info support only turns the feature off; any other error
            // aborts.
            if (errorMessage == null || errorMessage.getErrorCode() != SVNErrorCode.UNSUPPORTED_FEATURE) {
                throw e;
            }
            supportsMergeInfo = false;
        }
        cacheSettings.setMergeInfoCached(supportsMergeInfo);

        try {
            CacheMetadata metadata = new CacheMetadata(cacheSettings.getDirectory());
            // When append returns -1, one pass fetches everything from the server's latest
            // revision down to startRevision. Otherwise the gap below firstRevision is fetched
            // now, using the first half of the progress range. Revisions after the stored index
            // follow in a recursive call using the second half. For example, firstRevision 200,
            // index 500 and start 0 fetch 199 down to 0, then recurse from 501.
            long firstRevision = metadata.append();
            long newerRevisionsEndRevision = -1L;
            ScaledSink newerRevisionsProgress = null;
            ProgressListener olderRevisionsProgress;
            if (firstRevision == -1L) {
                metadata.setIndex(latestRevision);
                olderRevisionsProgress = progress;
            } else {
                newerRevisionsEndRevision = metadata.getIndex() + 1L;

                latestRevision = firstRevision - 1L;
                olderRevisionsProgress = new ScaledSink(progress, 0.0, 0.5);
                newerRevisionsProgress = new ScaledSink(progress, 0.5, 1.0);
            }
            synchronized (lock) {
                // Example: latest 199 and start 0 give 199 pending.
                pendingRevisions = new Long(latestRevision - startRevision);
            }

            try {
                // few pending revisions: the loader queries merge info itself, otherwise the log includes merged revisions
                boolean queryMergeInfo;
                boolean includeMergedRevisions;
                if (!supportsMergeInfo) {
                    queryMergeInfo = false;
                    includeMergedRevisions = false;
                } else if (pendingRevisions <= MERGEINFO_QUERY_THRESHOLD) {
                    queryMergeInfo = true;
                    includeMergedRevisions = false;
                } else {
                    queryMergeInfo = false;
                    includeMergedRevisions = true;
                }

                LogCacheLoader loader =
                        new LogCacheLoader(provider, repository.getLocation(), metadata, loggerFactory, queryMergeInfo);
                LogEntryHandler handler = new LogEntryHandler(metadata, new ScaledSink(olderRevisionsProgress, 0.0,
                        0.8), latestRevision, startRevision, loader, store, cacheSettings, loggerFactory);
                // Workers start before the log call and are awaited after it, so the loader's work
                // for this range is done before writeRange.
                if (latestRevision >= startRevision) {
                    loader.startWorkers();

                    // Reads newest to oldest, with changed paths and no limit.
                    repository.log(new String[]{""}, latestRevision, startRevision, true, false, -1L, includeMergedRevisions, null, handler);

                    loader.waitForWorkers();
                }

                // writeRange runs even when no log was read because latestRevision was below
                // startRevision.
                handler.writeRange();
            } finally {
                // The metadata is closed even if the log call fails.
                metadata.close();
            }

            metadata.flush();
            if (newerRevisionsEndRevision != -1L) {
                // The recursive call sets the update time and last revision itself, so this call
                // returns without doing so.
                updateFrom(repository, newerRevisionsEndRevision, null, newerRevisionsProgress, provider);
                return;
            }
        } finally {
            // Runs on success and on failure alike: it clears the pending count and reports
            // completion to progress.
            synchronized (lock) {
                pendingRevisions = null;
            }

            if (progress != null) {
                progress.onValueChanged(latestRevision, 1.0d);
            }
        }

        cacheSettings.setUpdated(new Date());
        cacheSettings.setLastRevision(latestRevision);
    }

    @SneakyThrows
    private SVNRepository openRepository(SVNURL svnurl, RepositoryProvider provider) {
        SVNURL rootUrl = rootIndex.findCacheRoot(svnurl, cacheSettings);
        if (rootUrl == null) {
            throw new SVNException(
                    SVNErrorMessage.create(ErrorCodes.cacheError, "Can't evaluate cached repository root for " +
                            svnurl));
        }

        // The repository opened is the cache root plus the cached sub-path, not the URL that was
        // asked for.
        SVNURL cachedRootUrl = UrlUtil.appendPath(rootUrl, cacheSettings.getCachePath());
        logger.log("Cached repository root for " + svnurl + " is " + cachedRootUrl);
        return provider.getRepository(cachedRootUrl, false);
    }

    @SneakyThrows
    private void checkConsistency(RepositoryProvider provider, SVNURL svnurl) {
        if (validator.isUrlForeign(provider, svnurl)) {
            throw new SVNException(SVNErrorMessage.create(ErrorCodes.cacheError, "Cached information for " + svnurl +
                    " do not match to the linked repository, please rebuild the cache."));
        }

        // For an incomplete store, the recorded last revision is reset to the store's newest
        // cached revision.
        if (!store.isComplete()) {
            cacheSettings.setLastRevision(store.getLatest());
        }
    }

    private static String joinPaths(String[] paths) {
        // e.g. {"a","b"} gives "a, b".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < paths.length; i++) {
            buffer.append(paths[i]);
            if (i < paths.length - 1) {
                buffer.append(", ");
            }
        }

        return buffer.toString();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Throws any Throwable without requiring a throws clause, because the cast to T is erased.
        // The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T)throwable;
    }
}
