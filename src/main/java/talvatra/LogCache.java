package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

import lombok.SneakyThrows;

/**
 * The log cache used for log operations.
 */
public final class LogCache implements Handler2 {

    private static final File cacheFile = TempDirectory.resolveFile("logcache.xml");
    private static final Logger2 log = LoggerFactory2.getLogger("talvatra.repositories");

    public static LogCache load(final Set urls) {
        try {
            // Any read failure is reported and an empty cache is returned instead.
            return (LogCache)XmlFileUtils.serialize(XmlFileUtils.readFile(cacheFile), new LogCacheMapper(), ErrorLogHandler.getInstance());
        }
        catch (KeywordSubstitutionException e) {
            ErrorReporter2.quarantineFile(e, cacheFile, log, urls);
        }
        catch (ConfigException e) {
            ErrorReporter2.quarantineFile(e, cacheFile, log, urls);
        }
        catch (FileNotFoundException e) {
            ErrorReporter2.reportMissingFile(e, cacheFile, log);
        }
        return new LogCache();
    }

    private final List rejectedUrls = new ArrayList();
    private RepositoryCacheManager cache;

    LogCache() {
    }

    public List getEntries() throws IOException {
        ensureCache();

        final List entries = new ArrayList();
        for (Iterator it = cache.getCaches().iterator(); it.hasNext();) {
            final CacheValidator info = (CacheValidator)it.next();
            entries.add(new LogCache3(info));
        }
        return entries;
    }

    @SneakyThrows
    public boolean hasEntry(SVNURL url) {
        ensureCache();

        return cache.findCache(url, null) != null;
    }

    /**
     * Returns the log cache entry for the given location. The user is asked whether
     * a mismatching or stale cache entry should be removed. If there is no entry,
     * the user may select the location of a new cache entry.
     *
     * @param location the location to look up
     * @param root optional location offered to the selection dialog if it contains the found location
     * @param clients client instances used for accessing the repository
     * @param parent the parent window
     * @param isEdit whether a cancelled selection aborts the operation
     * @param mustExist determines if a cache entry should be created if none exists
     * @param checkUuid determines whether mismatching cache entries should be prompted for removal
     * @return the cache entry
     * @throws SVNCancelException if the user cancels the operation
     */
    @SneakyThrows
    public LogCache3 findEntry(
            Handler3 location,
            Handler3 root,
            ClientHolder clients,
            ActionSource parent,
            boolean isEdit,
            boolean mustExist,
            boolean checkUuid) throws SVNException {
        Guard.requireNonNull(location);

        ensureCache();

        // Without both clients and a parent window no repository access or dialogs are possible,
        // so the context stays null.
        final SvnRepositoryProvider cacheContext = clients != null && parent != null ? new SvnRepositoryProvider(clients, clients.getAuthManager()) : null;
        CacheValidator info = cache.findCache(location.toSvnUrl(), cacheContext);

        if (checkUuid) {
            final boolean wasCached = info != null;
            info = removeIfMismatched(location, info, cache, parent, cacheContext);
            // A removed mismatched entry forces a new one to be chosen even if the caller did not
            // require it.
            if (info == null && wasCached) {
                mustExist = true;
            }
        }

        info = promptToRemove(info, cache, parent);
        if (info == null && clients != null && parent != null && mustExist) {
            // Locations under a rejected URL are skipped silently unless editing, avoiding
            // repeated prompts.
            if (isRejected(location) && !isEdit) {
                return new LogCache3(null);
            }

            final SVNURL repoRoot = SvnRevisionUtil.getRepositoryRoot(location, clients).toSvnUrl();

            // find closest valid location at or above given location
            for (; location != null; location = location.parent()) {
                final SVNRepository proxy = clients.openRepository(location, false);
                if (RepositoryNode.openAt(proxy, location).isDirectory()) {
                    break;
                }
            }

            // Fails if no directory was found all the way up to the root.
            Guard.requireNonNull(location);

            final Handler3 selectedLocation = Handler3.fromUrl(repoRoot);
            // The root offer is dropped when it is the repository root itself or does not contain
            // the location.
            if (root == null
                    || selectedLocation.equals(root)
                    || !root.isAncestorOf(location)) {
                root = null;
            }

            final boolean largeRepository = isLargeRepository(location, clients);

            // The panel is built on the event dispatch thread as Swing requires.
            final LogCacheLocationDialog histories = (LogCacheLocationDialog)EdtCheck.callOnEdt(new ParamsFactory(this, location, root, selectedLocation, largeRepository, isEdit));
            if (!MessageDialogs.showDialog(histories, parent)) {
                throw new SVNCancelException();
            }

            final Handler3 selection = histories.getSelectedValue();
            if (selection == null) {
                // nothing selected: remember the location as rejected
                if (root != null) {
                    rejectedUrls.add(root);
                }
                else {
                    rejectedUrls.add(selectedLocation);
                }

                if (isEdit) {
                    throw new SVNCancelException();
                }

                return new LogCache3(null);
            }

            // The flag chosen in the dialog is passed on when the new entry is created.
            return new LogCache3(cache.createCache(selection.toSvnUrl(), cacheContext, histories.isFlagChecked()));
        }
        
        return new LogCache3(info);
    }

    public void save() {
        try {
            XmlFileUtils.writeFile(XmlFileUtils.parse(this, "TalvaTra-Log Cache", new LogCacheMapper()), cacheFile, "UTF-8");
        }
        catch (IOException e) {
            // Save failures are only logged.
            Guard.logException(e);
        }
        catch (KeywordSubstitutionException e) {
            Guard.logException(e);
        }
    }

    /**
     * Created lazily on first use; synchronized so concurrent callers share one store.
     */
    @SneakyThrows
    private synchronized void ensureCache() {
        if (cache == null) {
            cache = new RepositoryCacheManager(TempDirectory.resolveFile("log-cache"));
        }
    }

    private boolean isRejected(Handler3 location) {
        for (Iterator it = rejectedUrls.iterator(); it.hasNext();) {
            final Handler3 rejected = (Handler3)it.next();
            if (rejected.isAncestorOf(location)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets whether the location resides in a large SVN repository.
     * @param location The location from which to retrieve the latest revision.
     * @param clients The clients to access the repository.
     * @return Returns whether the location resides in a large SVN repository.
     */
    private static boolean isLargeRepository(Handler3 location, ClientHolder clients) throws SVNException {
        final SVNRepository proxy = clients.openRepository(location, true);
        // For example a repository at revision 9999 is never large; from 10000 it also needs at
        // least 10 top-level directories.
        if (proxy.getLatestRevision() < 10000) {
            return false;
        }

        try {
            final SVNURL repoRoot = proxy.getRepositoryRoot(true);
            final Handler3 root = Handler3.fromUrl(repoRoot);
            final List entries = SvnRevisionUtil.listEntries(root, SVNRevision.HEAD, clients);

            int dirCount = 0;
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                final SVNDirEntry entry = (SVNDirEntry)it.next();
                if (entry.getKind() == SVNNodeKind.DIR) {
                    ++dirCount;
                }
            }

            return dirCount >= 10;
        }
        catch (SVNException e) {
            // If the root cannot be listed, the repository is treated as not large.
            log.info("Could not access repository root", e);
        }

        return false;
    }

    private static CacheValidator promptToRemove(CacheValidator info, RepositoryCacheManager cache, ActionSource parent) throws SVNException {
        if (info == null || parent == null) {
            return info;
        }

        // Only incomplete entries that are stale are offered for removal.
        if (!info.isComplete() && info.isStale()) {
            final Handler3 location = Handler3.fromUrl((SVNURL)info.getUrls().get(0));
            final String promptMessage = LogCacheTexts.getRemoveCachePrompt(location);
            final int result = MessageDialogs.showChoice(
                    LogCacheTexts.getCacheTitle(), promptMessage, LogCacheTexts.getPartialCacheNote(),
                    "Remove Cache", "Keep Cache", false, parent);

            // The dialog result codes used are 1 for cancel and 4 for keep; anything else removes.
            if (result == 1) { // cancel
                throw new SVNCancelException();
            }

            if (result == 4) { // keep
                return info;
            }

            cache.removeCache(info); // remove

            return null;
        }

        return info;
    }

    private static CacheValidator removeIfMismatched(Handler3 location, CacheValidator info, RepositoryCacheManager cache, ActionSource parent, RepositoryProvider clients) throws SVNException {
        if (info == null || clients == null) {
            return info;
        }

        // Returning unchanged when matches is false means the prompt appears only when matches
        // reports true.
        final boolean match = info.isUrlForeign(clients, location.toSvnUrl());
        if (!match) {
            return info;
        }

        final Handler3 cacheLocation = Handler3.fromUrl((SVNURL)info.getUrls().get(0));
        final boolean remove = MessageDialogs.confirm(LogCacheTexts.getCacheTitle(),
                LogCacheTexts.getRebuildCachePrompt(cacheLocation), LogCacheTexts.getInvalidCacheMessage(),
                LogCacheTexts.getRebuildLabel(), false, parent);

        // Declining the removal cancels the whole operation.
        if (!remove) {
            throw new SVNCancelException();
        }

        cache.removeCache(info); // remove

        return null;
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        // Stored and read back under the same "rejectedURLs" key.
        SvnPropertyUtils.setRevisionListProperty(writer, "rejectedURLs", rejectedUrls);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        SvnPropertyUtils.getRevisionListProperty(store, "rejectedURLs", rejectedUrls);
    }

}
