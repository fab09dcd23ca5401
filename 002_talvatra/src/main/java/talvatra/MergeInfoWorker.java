package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNMergeInfo;
import org.tmatesoft.svn.core.SVNMergeInfoInheritance;
import org.tmatesoft.svn.core.internal.util.SVNMergeInfoUtil;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Worker thread of a LogCacheLoader: takes the queued revisions one by one and stores, for each,
 * the merge info it added (left) and removed (right) compared with the revision before. The
 * session is closed and the loader told when the queue ends or a request fails.
 */
final class MergeInfoWorker extends Thread {
  private final LogCacheLoader loader;
  private final SVNRepository repository;
  private final Logger2 logger;

  MergeInfoWorker(LogCacheLoader loader, SVNRepository repository, int index, Logger2 logger) {
    super("Log cache merge info " + index);
    setDaemon(true);
    this.loader = loader;
    this.repository = repository;
    this.logger = logger;
  }

  public void run() {
    SVNException failure = null;
    try {
      for (Long revision = loader.nextRevision(); revision != null; revision = loader.nextRevision()) {
        long r = revision.longValue();
        Map before = r > 0 ? getMergeInfo(r - 1) : Collections.EMPTY_MAP;
        Map after = getMergeInfo(r);

        Map added = new HashMap();
        Map removed = new HashMap();
        Set paths = new HashSet(before.keySet());
        paths.addAll(after.keySet());
        for (Iterator i = paths.iterator(); i.hasNext();) {
          String path = (String) i.next();
          Map addedRanges = new TreeMap();
          Map removedRanges = new TreeMap();
          SVNMergeInfoUtil.diffMergeInfo(removedRanges, addedRanges, sourcesOf(before, path), sourcesOf(after, path), true);
          if (!addedRanges.isEmpty()) {
            added.put(path, new SVNMergeInfo(path, addedRanges));
          }
          if (!removedRanges.isEmpty()) {
            removed.put(path, new SVNMergeInfo(path, removedRanges));
          }
        }
        logger.debug("Merge info of revision " + r + ": " + added.size() + " added, " + removed.size() + " removed");
        loader.storeEntry(r, new MapPair(added, removed));
      }
    }
    catch (SVNException e) {
      failure = e;
    }
    finally {
      repository.closeSession();
      loader.onWorkerFinished(this, failure);
    }
  }

  private Map getMergeInfo(long revision) throws SVNException {
    Map info = repository.getMergeInfo(new String[] {""}, revision, SVNMergeInfoInheritance.EXPLICIT, true);
    return info != null ? info : Collections.EMPTY_MAP;
  }

  private static Map sourcesOf(Map mergeInfo, String path) {
    SVNMergeInfo info = (SVNMergeInfo) mergeInfo.get(path);
    return info != null ? info.getMergeSourcesToMergeLists() : new TreeMap();
  }
}
