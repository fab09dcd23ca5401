/*
 * Refreshes log data for groups of repository entries and hands each group owner its results. run
 * indexes entries by group, sorts them, and opens a cache per entry with fetchEntry. It can probe
 * each distinct cache's connection. It then fetches logs once per full URL in refreshEntrySets and
 * maps each location to its full URL. Every owner is passed its revision map and the URL map
 * through apply. In every case the finally block calls listener.onError once, with the recorded
 * error or null.
 */
package talvatra;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLog;

final class EntryRefreshTask implements Runnable {
    /**
     * The property values are multiplied by 1000, so the defaults 10 and 60 become 10000 ms
     * connect and 60000 ms read timeouts.
     */
    private static final int CONNECT_TIMEOUT_MS = IntegerProperty.getIntegerProperty("talvatra.transactions.connect-timeout", new Integer(10)).intValue() * 1000;
    private static final int READ_TIMEOUT_MS = IntegerProperty.getIntegerProperty("talvatra.transactions.read-timeout", new Integer(60)).intValue() * 1000;
    private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.transaction");
    private final Registry reporter;
    private final RepositoryProfiles pathResolver;
    /**
     * Both lists are copied in the constructor, so later changes to the caller's lists do not
     * reach the task. entrySets holds ResourcePairGroup items and targets holds ResourcePair
     * items.
     */
    private final ArrayList entrySets;
    private final ArrayList targets;
    private final boolean checkConnectivity;
    private final LogCache entryFactory;
    private final ProgressListener4 listener;

    public EntryRefreshTask(final List entrySets, final boolean checkConnectivity, final Collection targets, final LogCache entryFactory, final ProgressListener4 listener, final RepositoryProfiles pathResolver, final Registry reporter) {
        this.listener = listener;
        this.entryFactory = Guard.requireNonNull(entryFactory);
        this.checkConnectivity = checkConnectivity;
        this.entrySets = new ArrayList(entrySets);
        this.targets = new ArrayList(targets);
        this.pathResolver = Guard.requireNonNull(pathResolver);
        this.reporter = reporter;
    }

    public void run() {
        // Collects the owners of all groups through UniqueList. Each of them later receives apply,
        // even with no results.
        ArrayList entries = collectEntryKeys(entrySets);
        Exception error = null;

        try {
            // Maps each ResourcePair to its group. A pair listed in several groups keeps the last
            // group seen.
            Map targetEntrySets = indexByEntry(entrySets);
            List allEntries = new ArrayList(targetEntrySets.keySet());
            LOG.trace("Refreshing " + entrySets.size() + " entry sets with " + allEntries.size() + " entries.");

            // With no groups it returns here, and the finally block still reports a null error.
            if (entrySets.isEmpty()) {
                return;
            }

            // The sort fixes the order in which entries are fetched, probed and grouped by URL in
            // refreshEntrySets.
            Collections.sort(allEntries, new ResourcePairUrlComparator(this, new UrlComparator()));
            List targetEntries = new ArrayList();
            Iterator providers = targets.iterator();

            while (providers.hasNext()) {
                ResourcePair target = (ResourcePair) providers.next();
                targetEntries.add(target.getPrimary());
            }

            // Entries whose fetch failed or returned null have no validator. retainAll removes
            // them because the later steps require a validator for every entry.
            Map cacheValidators = fetchEntries(allEntries, entryFactory, targetEntries, targetEntrySets);
            List existingEntries = new ArrayList(allEntries);
            existingEntries.retainAll(cacheValidators.keySet());

            if (checkConnectivity) {
                // A timeout-like connection error is only recorded, so the refresh still runs. A
                // later SVNException or IOException replaces it.
                error = firstConnectionError(existingEntries, cacheValidators, entries, listener, new BooleanSettingAdapter(listener));
            }

            Map revisionByEntry = refreshEntrySets(existingEntries, cacheValidators, targetEntrySets, listener);
            Map revisionUrls = mapRevisionUrls(existingEntries, cacheValidators);
            Iterator i = entries.iterator();

            while (i.hasNext()) {
                ContextHolder set = (ContextHolder) i.next();
                Map revisions = (Map) revisionByEntry.get(set);
                // Owners with nothing refreshed get an empty map instead of null.
                set.apply(revisions != null ? revisions : Collections.EMPTY_MAP, revisionUrls);
            }
        } catch (SVNException e) {
            LOG.warnThrowable(e.getMessage(), e);
            error = e;
        } catch (IOException e) {
            LOG.warnThrowable(e.getMessage(), e);
            error = e;
        } finally {
            listener.onError(error, checkConnectivity);
        }
    }

    private Map fetchEntries(final List entries, final LogCache entryFactory, final Collection targets, final Map groupsByEntry) throws SVNException, IOException {
        Map result = new HashMap();
        Iterator i = entries.iterator();

        while (i.hasNext()) {
            ResourcePair entry = (ResourcePair) i.next();
            CacheValidator validator = null;

            try {
                // Target entries and the other entries differ in timeouts (see fetchEntry) and in
                // how failures are handled below.
                validator = fetchEntry(entryFactory, entry, targets.contains(entry.getPrimary()), groupsByEntry, checkConnectivity);
            } catch (SVNException e) {
                // A failing target aborts the whole refresh. A failing non-target entry is skipped
                // and gets no validator.
                if (targets.contains(entry.getPrimary())) {
                    throw e;
                }

                continue;
            }

            if (validator != null) {
                result.put(entry, validator);
            }
        }

        return result;
    }

    private SVNException firstConnectionError(final List entrySets, final Map acceptors, final List entries, final ProgressListener4 listener, final CancelToken token) throws SVNException, IOException {
        Set cacheValidators = new HashSet();
        SVNException error = null;
        Iterator i = entrySets.iterator();

        while (i.hasNext()) {
            ResourcePair pair = (ResourcePair) i.next();
            CacheValidator cacheValidator = (CacheValidator) acceptors.get(pair);
            Guard.requireNonNull(cacheValidator);
            // Several entries can share one validator, and each validator is probed only once. The
            // first timeout-like error in list order is returned; other errors propagate.
            if (!cacheValidators.add(cacheValidator)) {
                continue;
            }

            SVNException mostImportantError = connectToRepository(pair.getPrimary().getPath(), cacheValidator, entries, listener, token);
            if (error == null && mostImportantError != null) {
                error = mostImportantError;
            }
        }

        return error;
    }

    private SVNException connectToRepository(final Handler3 url, final CacheValidator cacheValidator, final List entrySets, final ProgressListener4 listener, final CancelToken token) throws SVNException, IOException {
        LazyRepositoryProvider reporter = new LazyRepositoryProvider(new LogRequestProvider(this, entrySets));

        try {
            // Reports the URL to the listener before the cache update starts.
            listener.onProgress(url, null, true);

            try {
                cacheValidator.getCache().update(url.toSvnUrl(), reporter, new CancellableRevisionListener(this, token, listener, url));
                return null;
            } catch (SVNException e) {
                Throwable throwable = e.getCause();
                // Only a cause of SocketTimeoutException, ConnectException or UnknownHostException
                // is returned as a soft failure. Any other SVNException is rethrown.
                if (!(throwable instanceof SocketTimeoutException) && !(throwable instanceof ConnectException) && !(throwable instanceof UnknownHostException)) {
                    throw e;
                }

                LOG.debug(e.getMessage());
                return e;
            }
        } finally {
            // The provider is disposed after success, soft failure or a rethrown error alike.
            reporter.dispose();
        }
    }

    private CacheValidator fetchEntry(final LogCache entryFactory, final ResourcePair entry, final boolean targetPresent, final Map groupsByResource, final boolean automateAuthentication) throws SVNException, IOException {
        PathScope interestingLocation = entry.getPrimary();
        // Every entry passed here is a key of groupsByResource, so a group is found. Its owner
        // supplies the callbacks for the session.
        ResourcePairGroup originalGroup = (ResourcePairGroup) groupsByResource.get(entry);
        ActionSource callbacks = originalGroup.getOwner().getSource();
        // Targets use TimeoutSettings.fromSettings(). Other entries use the property timeouts from
        // timeoutOptions().
        ClientHolder contextFactory = createSession(targetPresent ? TimeoutSettings.fromSettings() : timeoutOptions(), SVNDebugLog.getDefaultLog(), callbacks).createRepository();

        try {
            LogCache3 validatorimpl = entryFactory.findEntry(interestingLocation.getPath(), interestingLocation.getPath(), contextFactory, callbacks, true, targetPresent, automateAuthentication);
            return validatorimpl != null ? validatorimpl.getCache() : null;
        } finally {
            // The repository is closed even when findEntry throws.
            contextFactory.close();
        }
    }

    private RepositoryPoolFactory createSession(final TimeoutSettings timeouts, final ISVNDebugLog log, final ActionSource callbacks) {
        MergeSettings2 optionsProvider = MergeSettings2.create();
        AuthenticationHandler authHandler = AuthenticationHandler.create(timeouts, pathResolver, callbacks);
        return new RepositoryPoolFactory(optionsProvider, authHandler, log, null, pathResolver, new ServerPortHandler(pathResolver, reporter));
    }

    /**
     * Folds the entries' locations into one base URL. The first location is the seed. Each later
     * one resolves both URLs through the validator, takes the common ancestor of their relative
     * paths, and rebuilds the base under the resolved base URL. A non-empty list always starts
     * from a non-null seed.
     */
    private static Handler3 commonBaseUrl(final List entries, final CacheValidator validator) throws SVNException {
        Handler3 baseUrl = null;
        Iterator i = entries.iterator();

        while (i.hasNext()) {
            LimitedLogEntryFilter entry = (LimitedLogEntryFilter) i.next();
            Handler3 entryLocation = entry.getOwner().getPrimary().getPath();

            if (baseUrl == null) {
                baseUrl = entryLocation;
            } else {
                Handler3 expandedBaseUrl = Handler3.fromSvnUrl(validator.resolveUrl(baseUrl.toSvnUrl()));
                String commonPath = PathUtils.commonAncestor(baseUrl.pathRelativeTo(expandedBaseUrl), entryLocation.pathRelativeTo(Handler3.fromSvnUrl(validator.resolveUrl(entryLocation.toSvnUrl())))).getPath();
                baseUrl = expandedBaseUrl.child(RepositoryPath.fromString(commonPath));
            }
        }

        return baseUrl;
    }

    private static TimeoutSettings timeoutOptions() {
        return TimeoutSettings.of(CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS);
    }

    private static ArrayList collectEntryKeys(final List itemGroups) {
        UniqueList entries = new UniqueList();
        Iterator i = itemGroups.iterator();

        while (i.hasNext()) {
            ResourcePairGroup group = (ResourcePairGroup) i.next();
            entries.add(group.getOwner());
        }

        return new ArrayList(entries);
    }

    private static Map indexByEntry(final Collection itemGroups) {
        Map entryMap = new HashMap();
        Iterator providers = itemGroups.iterator();

        while (providers.hasNext()) {
            ResourcePairGroup group = (ResourcePairGroup) providers.next();
            Iterator groupEntries = group.getEntries().iterator();

            while (groupEntries.hasNext()) {
                ResourcePair entry = (ResourcePair) groupEntries.next();
                entryMap.put(entry, group);
            }
        }

        return entryMap;
    }

    /**
     * Buckets entries by the full URL their validator reports, in order of first appearance. For a
     * URL reached through several validators, the last one put is used. Each bucket is fetched
     * once. The result maps each owner to a map from location to the value its filter accepted.
     */
    private static Map refreshEntrySets(final List entries, final Map cacheValidators, final Map customEntrySetsByResource, final ProgressListener4 listener) throws SVNException, IOException {
        Map entryMap = new HashMap();
        UniqueList groups = new UniqueList();
        Map cacheValidatorMap = new HashMap();
        Map entryListMap = new HashMap();
        Iterator i = entries.iterator();

        while (i.hasNext()) {
            ResourcePair key = (ResourcePair) i.next();
            CacheValidator cacheValidator = (CacheValidator) cacheValidators.get(key);
            Guard.requireNonNull(cacheValidator);
            Handler3 url = Handler3.fromSvnUrl(cacheValidator.getFullUrl(key.getPrimary().getPath().toSvnUrl()));
            cacheValidatorMap.put(url, cacheValidator);
            groups.add(url);
            List groupEntries = (List) entryListMap.get(url);

            if (groupEntries == null) {
                groupEntries = new ArrayList();
                entryListMap.put(url, groupEntries);
            }

            groupEntries.add(key);
        }

        // One timestamp is taken for every filter, so all groups share the same reference time.
        long now = System.currentTimeMillis();
        Iterator j = groups.iterator();

        while (j.hasNext()) {
            Handler3 groupUrl = (Handler3) j.next();
            List groupEntries = (List) entryListMap.get(groupUrl);
            List requests = new ArrayList();
            Iterator k = groupEntries.iterator();

            while (k.hasNext()) {
                ResourcePair groupEntry = (ResourcePair) k.next();
                requests.add(new LimitedLogEntryFilter(groupEntry, now));
            }

            CacheValidator groupValidator = (CacheValidator) cacheValidatorMap.get(groupUrl);
            Guard.requireNonNull(groupValidator);
            refreshLogRange(groupValidator, requests, listener);
            Iterator r = requests.iterator();

            while (r.hasNext()) {
                LimitedLogEntryFilter request = (LimitedLogEntryFilter) r.next();
                ResourcePair entry = request.getOwner();
                ResourcePairGroup group = (ResourcePairGroup) customEntrySetsByResource.get(entry);
                ContextHolder customEntrySet = group.getOwner();
                Map map = (Map) entryMap.get(customEntrySet);

                if (map == null) {
                    map = new HashMap();
                    entryMap.put(customEntrySet, map);
                }

                // A location appearing twice for the same owner keeps the later accepted value.
                map.put(entry.getPrimary(), request.getAccepted());
            }
        }

        return entryMap;
    }

    private static void refreshLogRange(final CacheValidator cacheValidator, final List entrySets, final ProgressListener4 listener) throws SVNException, IOException {
        Handler3 commonRoot = commonBaseUrl(entrySets, cacheValidator);
        SVNURL commonUrl = cacheValidator.resolveUrl(commonRoot.toSvnUrl());
        // The resolved URL and the full URL of the common root must both be non-null before any
        // fetch.
        Guard.requireNonNull(commonUrl);
        Guard.requireNonNull(cacheValidator.getFullUrl(commonRoot.toSvnUrl()));
        LogFilterChainHandler segmentHandler = new LogFilterChainHandler(entrySets, Handler3.fromSvnUrl(commonUrl));
        long cachedRevision = cacheValidator.getCache().getLatestRevision();
        // A latest revision of -1 skips the log request, leaving every filter with its initial
        // accepted value.
        if (cachedRevision == -1L) {
            return;
        }

        try {
            Handler3 filePath = Handler3.fromSvnUrl(commonUrl);
            listener.onProgress(filePath, null, false);
            // Requests the log for "/" under the common root, with segmentHandler dispatching
            // entries to the group's filters.
            cacheValidator.getCache().retrieveLogEntries(commonRoot.toSvnUrl(), new String[]{"/"}, cachedRevision, 0L, true, true, false, 0L, segmentHandler, false, new RevisionListener(listener, filePath));
        } catch (UserCancelException e) {
        }
    }

    private static Map mapRevisionUrls(final List entries, final Map cacheValidators) throws SVNException {
        Map urlMap = new HashMap();
        Iterator i = entries.iterator();

        while (i.hasNext()) {
            ResourcePair entry = (ResourcePair) i.next();
            CacheValidator cacheValidator = (CacheValidator) cacheValidators.get(entry);
            Guard.requireNonNull(cacheValidator);
            PathScope location = entry.getPrimary();
            // Maps each location to the full URL its validator reports; mapRevisionUrls is passed
            // to every owner.
            urlMap.put(location, Handler3.fromSvnUrl(cacheValidator.getFullUrl(location.getPath().toSvnUrl())));
        }

        return urlMap;
    }

    /**
     * Package-level hooks: defaultTimeouts exposes the property timeouts, and createSessionFor
     * calls the private createSession on the given task.
     */
    static TimeoutSettings defaultTimeouts() {
        return timeoutOptions();
    }

    static RepositoryPoolFactory createSessionFor(final EntryRefreshTask arg0, final TimeoutSettings arg1, final ISVNDebugLog arg2, final ActionSource arg3) {
        return arg0.createSession(arg1, arg2, arg3);
    }
}
