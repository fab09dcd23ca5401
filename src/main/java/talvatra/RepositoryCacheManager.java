/*
 * Keeps the on-disk Subversion repository caches that live as subdirectories of one directory, and
 * finds the cache that covers a given URL. Each cache is indexed twice: once by the UUID it
 * reports and once under every root URL it is known by, so several URLs can point at one cache.
 * findCache checks known URLs first and only then asks the repository for its UUID, learning a new
 * URL on success; createCache and removeCache keep both maps in step with the caches on disk.
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Loads all available caches and manages the life cycle of the caches.
 */
public final class RepositoryCacheManager {
    private final File directory;
    private final Map cachesByUuid;
    private final Map cachesByUrl;

    public RepositoryCacheManager(File directory) throws IOException {
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        this.directory = directory;

        cachesByUuid = new HashMap();
        cachesByUrl = new HashMap();

        // If loading fails part way, the locks of the caches opened so far are released before the
        // exception is passed on; errors while releasing are ignored.
        try {
            loadCaches();
        } catch (IOException e) {
            for (Iterator it = cachesByUuid.keySet().iterator(); it.hasNext(); ) {
                String uuid = (String) it.next();
                CacheValidator cache = (CacheValidator) cachesByUuid.get(uuid);
                try {
                    cache.releaseLock();
                } catch (IOException ignored) {
                    // just closing
                }
            }

            throw e;
        }
    }

    public Collection getCaches() {
        // A new set, so each cache appears once even when several URLs map to it, and callers
        // cannot change the map through it.
        return new HashSet(cachesByUrl.values());
    }

    public CacheValidator findCache(SVNURL url, RepositoryProvider provider) throws SVNException {
        synchronized (this) {
            // A hit means url lies below a root the cache is already known by, so no repository
            // access is needed.
            for (Iterator iterator = cachesByUrl.keySet().iterator(); iterator.hasNext(); ) {
                SVNURL rootUrl = (SVNURL) iterator.next();
                if (UrlUtil.isAncestorUrl(rootUrl, url)) {
                    return (CacheValidator) cachesByUrl.get(rootUrl);
                }
            }
        }

        if (provider == null) {
            return null;
        }

        // The repository is opened outside the monitor, so the lock is held only while the maps
        // are read or changed.
        SVNRepository repository = provider.openRepository(url, true);
        String id = CacheValidator.getRepositoryId(repository);

        synchronized (this) {
            CacheValidator cache = (CacheValidator) cachesByUuid.get(id);
            if (cache == null) {
                return null;
            }

            // The URL registered below is the repository root joined with the cache's root path,
            // not url itself, so later lookups under that root succeed in the first loop. A null
            // relativePath ends the lookup without registering anything.
            SVNURL root = repository.getRepositoryRoot(true);
            String fileName = UrlUtil.relativePath(root.getPath(), url.getPath());
            Guard.requireNonNull(fileName);

            String rootPath = cache.getRootPath();
            Guard.requireNonNull(rootPath);
            String relativePath = UrlUtil.relativePath(rootPath, fileName);

            if (relativePath == null) {
                return null;
            }

            final SVNURL relativeUrl = UrlUtil.appendPath(root, rootPath);
            cache.addKnownUrl(relativeUrl, provider);

            cachesByUrl.put(relativeUrl, cache);
            return cache;
        }
    }

    public CacheValidator createCache(SVNURL url, RepositoryProvider provider, boolean ignorePaths) throws IOException, SVNException {
        // This existence check may contact the repository through provider.
        if (findCache(url, provider) != null) {
            throw new IOException("There exists already a cache for '" + url + "'.");
        }

        synchronized (this) {
            CacheValidator cache = CacheValidator.create(createCacheDirectory(directory, url), url, provider, ignorePaths);

            cachesByUuid.put(cache.getUuid(), cache);
            cachesByUrl.put(url, cache);
            return cache;
        }
    }

    @SneakyThrows
    public synchronized void removeCache(CacheValidator cache) {
        cache.destroy();

        // destroy all links
        for (Iterator someIterator = new HashSet(cachesByUuid.keySet()).iterator(); someIterator.hasNext(); ) {
            String uuid = (String) someIterator.next();
            if (cachesByUuid.get(uuid) == cache) {
                cachesByUuid.remove(uuid);
            }
        }
        for (Iterator someIterator = new HashSet(cachesByUrl.keySet()).iterator(); someIterator.hasNext(); ) {
            SVNURL url = (SVNURL) someIterator.next();
            if (cachesByUrl.get(url) == cache) {
                cachesByUrl.remove(url);
            }
        }
    }

    /**
     * Subdirectories for which CacheValidator.open returns null are skipped, and plain files are
     * ignored.
     */
    private void loadCaches() throws IOException {
        cachesByUuid.clear();
        cachesByUrl.clear();

        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                CacheValidator cache = CacheValidator.open(file);

                if (cache != null) {
                    cachesByUuid.put(cache.getUuid(), cache);

                    for (Iterator iterator2 = cache.getKnownUrls().iterator(); iterator2.hasNext(); ) {
                        SVNURL url = (SVNURL) iterator2.next();
                        cachesByUrl.put(url, cache);
                    }
                }
            }
        }
    }

    private static File createCacheDirectory(File parent, SVNURL url) {
        // With a host of 45 or more characters the name is the host alone, cut to 50; otherwise it
        // is host, a dash and the path with slashes turned into dashes, cut to 50. Host svn.local
        // with path /repos/app gives svn.local--repos-app.
        StringBuffer buffer = new StringBuffer(url.getHost());
        if (buffer.length() >= 45) {
            return createUniqueDirectory(parent, buffer.substring(0, Math.min(50, buffer.length())));
        }

        buffer.append("-");
        buffer.append(url.getPath().replace('/', '-'));
        if (buffer.length() > 50) {
            buffer.setLength(50);
        }

        return createUniqueDirectory(parent, buffer.toString());
    }

    private static File createUniqueDirectory(File parent, String name) {
        Guard.checkCondition(parent.isDirectory(), parent + " is no directory.");

        File directory = new File(parent, name);
        if (directory.mkdir()) {
            return directory;
        }

        // A taken name is cut to 48 characters and numbered from 1. Whenever base, dash and number
        // would exceed 50 characters, one more character is dropped and a number is skipped: a
        // 48-character base runs -1 to -9, then continues with 47 characters at -11.
        String shortened = name.length() > 48 ? name.substring(0, 48) : name;
        int number = 1;
        do {
            directory = new File(parent, shortened + "-" + number);
            if (directory.mkdirs()) {
                return directory;
            }

            number++;
            if ((shortened + "-" + String.valueOf(number)).length() > 50) {
                shortened = shortened.substring(0, shortened.length() - 1);
                number++;
            }
        } while (true);
    }
}
