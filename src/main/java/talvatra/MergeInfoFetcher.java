/*
 * A worker thread. It takes revision numbers from the LogCacheLoader, reads the explicit mergeinfo
 * of the session location at that revision and at the one before, and stores a pair of
 * differences: ranges added and ranges removed. Keys are rebased to absolute repository paths
 * first, so that both revisions' maps share keys. A null revision or the first SVNException ends
 * the loop. Either way, onWorkerFinished then receives the failure, or null.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNMergeInfo;
import org.tmatesoft.svn.core.SVNMergeInfoInheritance;
import org.tmatesoft.svn.core.SVNMergeRangeList;
import org.tmatesoft.svn.core.internal.util.SVNMergeInfoUtil;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.io.SVNRepository;

class MergeInfoFetcher extends Thread {
  private final SVNRepository repository;
  private final LogCacheLoader queue;
  private final Logger2 logger;

  public MergeInfoFetcher(LogCacheLoader queue, SVNRepository repository, int index, Logger2 logger) {
    // Index 2 gives the thread name "MergeInfo-Fetcher-2".
    super((new StringBuffer()).append("MergeInfo-Fetcher-").append(index).toString());
    this.repository = repository;
    this.queue = queue;
    this.logger = logger;
  }

  public void run() {
    SVNException failure = null;

    try {
      while(true) {
        // A null revision is the stop signal.
        Long revision = this.queue.nextRevision();
        if (revision == null) {
          this.logger.trace("Received stop signal");
          return;
        }

        this.logger.trace((new StringBuffer()).append("Querying mergeinfo for ").append(revision).toString());

        try {
          MapPair mapPair = fetchMergeInfo(this.repository, revision);
          this.logger.trace((new StringBuffer()).append(" Received mergeinfo for ").append(revision).toString());
          this.queue.storeEntry(revision, mapPair);
        }
        catch (SVNException svns) {
          svns.printStackTrace();
          failure = svns;
          break;
        }
      }
    }
    finally {
      // This runs on every exit, including a runtime exception, and in that case failure is still
      // null.
      this.queue.onWorkerFinished(this, failure);
    }

  }

  /**
   * Prefixes each key with basePath and makes it absolute, and makes every merge-source key
   * absolute too. For example, base "branches/b" and key "src" join as "branches/b/src", while key
   * "/src" gets no extra slash.
   */
  private static Map rebaseMergeInfo(String basePath, Map unfixed) {
    Map fixed = new HashMap();
    Iterator unfixedSources = unfixed.keySet().iterator();

    while(unfixedSources.hasNext()) {
      String path = (String)unfixedSources.next();
      SVNMergeInfo mergeInfo = (SVNMergeInfo)unfixed.get(path);
      Map sources = mergeInfo.getMergeSourcesToMergeLists();
      Map withAbsoluteSources = new HashMap();
      Iterator mergeSources = sources.keySet().iterator();

      while(mergeSources.hasNext()) {
        String mergeSource = (String)mergeSources.next();
        withAbsoluteSources.put(SVNPathUtil.getAbsolutePath(mergeSource), sources.get(mergeSource));
      }

      String absolutePath = SVNPathUtil.getAbsolutePath((new StringBuffer()).append(basePath).append(path.startsWith("/") ? "" : "/").append(path).toString());
      fixed.put(absolutePath, new SVNMergeInfo(absolutePath, withAbsoluteSources));
    }

    return fixed;
  }

  private static MapPair fetchMergeInfo(SVNRepository repository, long number) throws SVNException {
    // The root is fetched from the server only when it is not cached; the lookups below read the
    // cached value.
    if (repository.getRepositoryRoot(false) == null) {
      repository.getRepositoryRoot(true);
    }

    // This is the session location relative to the root: for root /repo and location /repo/trunk
    // it gives "trunk".
    String relativeLocation = SVNPathUtil.getRelativePath(repository.getRepositoryRoot(false).getPath(), repository.getLocation().getPath());
    // This asks for explicit mergeinfo on the session location itself and on its descendants.
    Map currentMergeInfo = rebaseMergeInfo(relativeLocation, repository.getMergeInfo(new String[]{""}, number, SVNMergeInfoInheritance.EXPLICIT, true));
    // Revision 0 has no predecessor, so all of its mergeinfo counts as merged and nothing as
    // reverted.
    if (number == 0L) {
      return new MapPair(currentMergeInfo, new HashMap());
    } else {
      Map previousMergeInfo = rebaseMergeInfo(relativeLocation, repository.getMergeInfo(new String[]{""}, number - 1L, SVNMergeInfoInheritance.EXPLICIT, true));
      // Current minus previous gives the merged ranges; the swapped call below gives the reverted
      // ones.
      Map mergedInfo = diffMergeInfoMaps(currentMergeInfo, previousMergeInfo);
      Map revertedInfo = diffMergeInfoMaps(previousMergeInfo, currentMergeInfo);
      return new MapPair(mergedInfo, revertedInfo);
    }
  }

  /**
   * Builds a map of differences for every path in either map, and leaves out paths with no
   * difference. Keys that appear only in previous are handled in a second pass, where the lookup
   * in current can still find an ancestor's mergeinfo.
   */
  private static Map diffMergeInfoMaps(Map current, Map previous) {
    Map result = new HashMap();
    // This starts as all previous keys; the loop below removes the ones that current also has.
    Set missing = new HashSet(previous.keySet());
    Iterator iterator = current.keySet().iterator();

    String key;
    SVNMergeInfo difference;
    while(iterator.hasNext()) {
      key = (String)iterator.next();
      missing.remove(key);
      difference = diffMergeInfo(key, current, previous);
      if (difference != null) {
        result.put(key, difference);
      }
    }

    iterator = missing.iterator();

    while(iterator.hasNext()) {
      key = (String)iterator.next();
      difference = diffMergeInfo(key, current, previous);
      if (difference != null) {
        result.put(key, difference);
      }
    }

    return result;
  }

  /**
   * If either side has no mergeinfo for the path, current is returned as it is, which is null when
   * only previous has some. Otherwise, for each source in current, the previous ranges are
   * subtracted: current 1-10 against previous 1-5 leaves 6-10. A source found only in previous is
   * ignored here, and the swapped call picks it up.
   */
  private static SVNMergeInfo diffMergeInfo(String relativePath, Map current, Map previous) {
    SVNMergeInfo currentMergeInfo = findMergeInfo(current, relativePath);
    SVNMergeInfo previousMergeInfo = findMergeInfo(previous, relativePath);
    if (previousMergeInfo != null && currentMergeInfo != null) {
      Map result = new HashMap();
      Map currentMergeLists = currentMergeInfo.getMergeSourcesToMergeLists();
      Map previousMergeLists = previousMergeInfo.getMergeSourcesToMergeLists();
      Iterator iterator = currentMergeLists.keySet().iterator();

      while(iterator.hasNext()) {
        String mergeName = (String)iterator.next();
        SVNMergeRangeList currentList = (SVNMergeRangeList)currentMergeLists.get(mergeName);
        SVNMergeRangeList previousList = (SVNMergeRangeList)previousMergeLists.get(mergeName);
        if (previousList == null || previousList.isEmpty()) {
          result.put(mergeName, currentList);
        } else {
          SVNMergeRangeList dif = currentList.diff(previousList, true);
          if (!dif.isEmpty()) {
            result.put(mergeName, dif);
          }
        }
      }

      // Null tells the caller to drop this path.
      if (result.isEmpty()) {
        return null;
      } else {
        return new SVNMergeInfo(relativePath, result);
      }
    } else {
      return currentMergeInfo;
    }
  }

  /**
   * Returns the path's own mergeinfo if present. Otherwise it returns the nearest ancestor's
   * mergeinfo, re-pointed at the path. For example, with only /trunk in the map, asking for
   * /trunk/a/b misses twice, which leaves the suffix "a/b/", then hits /trunk. The suffix becomes
   * "a/b", the result path is /trunk/a/b, and each source is extended by a/b.
   */
  private static SVNMergeInfo findMergeInfo(Map map, String path) {
    SVNMergeInfo mergeInfo = null;

    // Walk up towards the root, collecting the stripped tail segments.
    String suffix = "";
    for(; path.length() > 0; path = SVNPathUtil.removeTail(path)) {
      SVNMergeInfo info = (SVNMergeInfo)map.get(path);
      if (info != null) {
        mergeInfo = info;
        break;
      }

      suffix = (new StringBuffer()).append(SVNPathUtil.tail(path)).append("/").append(suffix).toString();
    }

    // An empty suffix means an exact hit, which is returned unchanged.
    if (mergeInfo != null && suffix.length() != 0) {
      Guard.checkCondition(suffix.endsWith("/") && !suffix.startsWith("/"));
      suffix = suffix.substring(0, suffix.length() - 1);
      Map mergeSources = mergeInfo.getMergeSourcesToMergeLists();
      // Here path is the ancestor where the loop stopped.
      return new SVNMergeInfo(SVNPathUtil.append(path, suffix), SVNMergeInfoUtil.adjustMergeInfoSourcePaths(null, suffix, mergeSources));
    } else {
      return mergeInfo;
    }
  }
}
