/*
 * Opens, creates and removes the on-disk log cache for one Subversion repository, and its settings
 * file decides whether the directory is usable. open deletes a directory whose settings are
 * missing, incomplete or not version "5", and then returns null. create reuses a valid existing
 * cache; otherwise it makes the directory, sets the version, revision 0, repository id, cache path
 * and merge-info flag, reopens the cache and registers the given URL. The constructor takes the
 * lock file before it builds the URL registry, entry index and log cache, which share one settings
 * object and one logger. Repository identity is the UUID, or the root URL when the system property
 * below is set.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class CacheValidator {
   /**
    * Read once when the class loads, and only the exact string "true" switches repository ids from
    * the UUID to the repository root URL. Ids stored under one mode therefore differ from ids
    * computed under the other.
    */
   private static final boolean useUrlAsUuid =
           "true".equals(System.getProperty("talvatra.logcache.useURLasUUID"));

   private final LogCacheLoggerFactory log;
   private final CacheFileLock lock;
   private final CacheSettings metadata;
   private final RootMap urlRegistry;
   private final LogIndex entryStore;
   private final RepositoryLogCache cache;

   public static String getRepositoryId(SVNRepository repository) throws SVNException {
      return useUrlAsUuid ? repository.getRepositoryRoot(true).toString() : repository.getRepositoryUUID(true);
   }

   /**
    * Returns null rather than throwing when the cache is obsolete, after its files are deleted.
    * The deletion itself throws IOException when the directory holds a file it does not recognize.
    */
   public static CacheValidator open(File file) throws IOException {
      CacheSettings settings = new CacheSettings(file);
      if (isObsolete(settings)) {
         (new LogCacheLoggerFactory(file)).withPrefix(null).warn("Cached information is either obsolete or defect, going to destroy " + file.getAbsolutePath() + " now.");
         deleteCacheFiles(settings);
         return null;
      } else {
         return new CacheValidator(settings);
      }
   }

   public static CacheValidator create(File file, SVNURL svnurl, RepositoryProvider manager, boolean isMergeInfoCached) throws IOException, SVNException {
      CacheSettings settings = new CacheSettings(file);
      // open deletes an obsolete cache found here and returns null. Control then falls through and
      // a fresh cache is built in the same directory.
      if (file.isDirectory() && settings.exists()) {
         CacheValidator validator = open(file);
         if (validator != null) {
            return validator;
         }
      }

      if (!file.exists() && !file.mkdirs()) {
         throw new IOException("Could not create '" + file + "'.");
      }
      SVNRepository repository = manager.openRepository(svnurl, true);
      SVNURL repositoryRoot = repository.getRepositoryRoot(true);

      // These are the values that isObsolete and the constructor check, and open below reads
      // settings again from the directory. Guard.requireNonNull rejects a null result from it.
      settings.setVersion("5");
      settings.setLastUpdateRevision(0L);
      settings.setUuid(getRepositoryId(repository));
      settings.setCachePath(UrlUtil.relativePath(repositoryRoot.getPath(), svnurl.getPath()));
      settings.setMergeInfoCached(isMergeInfoCached);

      CacheValidator validator = open(file);
      Guard.requireNonNull(validator);
      validator.addKnownUrl(svnurl, manager);
      return validator;
   }

   /**
    * Expects settings already screened by isObsolete; the guards repeat the existence, version and
    * cache-path checks but not the UUID check. The logger is created first because the lock and
    * entry index take it, and the lock is acquired before any other cache file is opened.
    */
   private CacheValidator(CacheSettings settings) throws IOException {
      Guard.checkCondition(settings.exists());
      Guard.checkCondition(settings.getVersion().equals("5"), settings.getVersion());
      Guard.requireNonNull((Object) settings.getCachePath());

      File directory = settings.getDirectory();
      log = new LogCacheLoggerFactory(directory);
      lock = CacheFileLock.acquire(new File(directory, "lock"), log);
      metadata = settings;
      urlRegistry = new RootMap(new File(directory, "urls"));
      entryStore = new LogIndex(directory, log);
      // Built last, so the validator passed as this already has every other field assigned.
      cache = new RepositoryLogCache(entryStore, metadata, urlRegistry, log, this);
   }

   public String getUuid() {
      return metadata.getUuid();
   }

   public String getRootPath() {
      return metadata.getCachePath();
   }

   public boolean isComplete() {
      return metadata.hasBeenIndexed();
   }

   public List getKnownUrls() {
      return urlRegistry.getUrls();
   }

   public boolean hasData() {
      return entryStore.hasEntries();
   }

   public RepositoryLogCache getCache() {
      return cache;
   }

   public boolean isStale() {
      return metadata.isMergeInfoCached();
   }

   public void addKnownUrl(SVNURL svnurl, RepositoryProvider manager) throws SVNException {
      log.withPrefix(null).debug("Add known URL " + svnurl);
      SVNRepository repository = manager.openRepository(svnurl, true);
      // The registered URL is the repository root with the stored cache path appended, not the URL
      // passed in. A repository with a different id raises an SVNException with the cache error
      // code.
      if (metadata.getUuid().equals(getRepositoryId(repository))) {
         urlRegistry.addUrl(UrlUtil.appendPath(repository.getRepositoryRoot(true), metadata.getCachePath()));
      } else {
         throw new SVNException(SVNErrorMessage.create(ErrorCodes.cacheError, "Repository at '" + svnurl + "' has a different UUID"));
      }
   }

   /**
    * Lombok's SneakyThrows rethrows checked exceptions from findCacheRoot without a throws clause,
    * so getFullUrl and isUrlForeign can receive them undeclared.
    */
   @SneakyThrows
   public SVNURL resolveUrl(SVNURL svnurl) {
      return urlRegistry.findCacheRoot(svnurl, metadata);
   }

   public SVNURL getFullUrl(SVNURL svnurl) {
      return UrlUtil.appendPath(resolveUrl(svnurl), getRootPath());
   }

   public boolean isUrlForeign(RepositoryProvider manager, SVNURL svnurl) throws SVNException {
      SVNRepository repository = manager.openRepository(svnurl, true);
      String repositoryId = getRepositoryId(repository);
      String cachedUuid = metadata.getUuid();
      // The URL is foreign when the ids differ or the repository id is null. With matching ids it
      // is still foreign when the repository reports no root, or when that root differs from the
      // cache root resolved for the URL.
      if (repositoryId != null && repositoryId.equals(cachedUuid)) {
         SVNURL repositoryRoot = repository.getRepositoryRoot(true);
         SVNURL cacheRoot = resolveUrl(svnurl);
         return repositoryRoot == null || !cacheRoot.equals(repositoryRoot);
      } else {
         return true;
      }
   }

   /**
    * The lock is released before deletion because "lock" is one of the names deleteCacheFiles
    * removes. A failed release throws and leaves every file in place.
    */
   synchronized void destroy() throws IOException {
      log.withPrefix(null).debug("Destroy");
      releaseLock();
      deleteCacheFiles(metadata);
   }

   void releaseLock() throws IOException {
      // A missing lock or a successful release ends quietly; only a failed release raises
      // IOException.
      if (lock == null || lock.release()) {
         return;
      } else {
         throw new IOException("Could not release lock.");
      }
   }

   /**
    * The cache is usable only when the settings exist, the cache path, version and UUID are all
    * non-null, and the version equals "5". Every other case counts as obsolete.
    */
   private static boolean isObsolete(CacheSettings settings) {
      if (!settings.exists()) {
         return true;
      } else if (settings.getCachePath() != null && settings.getVersion() != null && settings.getUuid() != null) {
         if (!"5".equals(settings.getVersion())) {
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   private static void deleteCacheFiles(CacheSettings settings) throws IOException {
      File file = settings.getDirectory();
      File files[] = file.listFiles();
      // File.listFiles gives null when the path is not a readable directory, and then nothing is
      // deleted.
      if (files == null) {
         return;
      }

      // Only these fixed names are removed. Any other entry, including a subdirectory, aborts with
      // IOException after the entries listed before it are already gone, and the directory itself
      // is kept.
      Set<String> set = new HashSet<String>();
      set.add("control");
      set.add("entries.data");
      set.add("entries.index");
      set.add("entries.mergeinfo");
      set.add("entries.overview");
      set.add("entries.state");
      set.add("lock");
      set.add("spool.index");
      set.add("spool.entries");
      set.add("spool.mergeinfo");
      set.add("urls");

      for (int i = 0; i < files.length; i++) {
         File child = files[i];
         if (set.contains(child.getName())) {
            if (child.delete()) {
               continue;
            }
            throw new IOException("Could not delete " + child + ".");
         } else {
            throw new IOException("Unrecognized file '" + child + "'. Please cleanup " + file + " manually!");
         }
      }

      // Reached only after every child was deleted, because a non-empty directory cannot be
      // removed.
      if (!file.delete()) {
         throw new IOException("Could not delete " + file + ".");
      }
   }

   public List getUrls() {
      return getKnownUrls();
   }
}
