/*
 * Loads merge info for SVN log entries into a cache, using a pool of MergeInfoFetcher threads.
 * handleEntry either stores an empty pair at once or queues the revision, leaving a null
 * placeholder in pendingEntries. nextRevision hands queued revisions out one at a time. Each
 * storeEntry call writes completed entries from the highest pending revision downward and stops at
 * the first placeholder. startWorkers must run before waitForWorkers, since it requires that
 * loading has not finished. waitForWorkers ends the queue, waits for every worker to report
 * through onWorkerFinished, and rethrows a stored failure.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNURL;

import lombok.SneakyThrows;

public class LogCacheLoader {
   /**
    * Number of worker threads, read once from the system property
    * talvatra.logcache.mergeinfothreads. A value of zero or less starts no workers.
    */
   private static final int mergeInfoThreads;
   /**
    * Queue of revisions still to be fetched. Its monitor also guards finished and carries the
    * wait/notify between nextRevision and the code that adds revisions.
    */
   private final List pendingRevisions;
   private final List workers;
   private final RepositoryProvider repository;
   private final SVNURL url;
   private final CacheMetadata cache;
   private final boolean fetchMergeInfo;
   private final Logger2 logger;
   /**
    * Maps each revision to its MapPair of merge info. A null value marks a queued revision whose
    * result has not been stored yet.
    */
   private final Map pendingEntries;
   /**
    * Set once no more revisions will be added, either by waitForWorkers or by a worker failure.
    */
   private boolean finished;
   private SVNException failure;

   public LogCacheLoader(RepositoryProvider repository, SVNURL url, CacheMetadata cache, LogCacheLoggerFactory factory, boolean fetchMergeInfo) {
      this.repository = repository;
      this.url = url;
      this.cache = cache;
      this.fetchMergeInfo = fetchMergeInfo;
      this.logger = factory.getCache("logcache");
      this.pendingRevisions = new ArrayList();
      this.workers = new ArrayList();
      this.pendingEntries = new HashMap();
   }

   /**
    * Blocks until a revision is queued or loading has finished. It returns null only when the
    * queue is empty and finished is set, so revisions queued before the finish are still handed
    * out. An interrupt is swallowed and the wait resumes.
    */
   public Long nextRevision() {
      synchronized(this.pendingRevisions) {
         while(this.pendingRevisions.isEmpty() && !this.finished) {
            try {
               this.pendingRevisions.wait();
            } catch (InterruptedException ex) {
               ;
            }
         }

         if (this.pendingRevisions.isEmpty() && this.finished) {
            return null;
         } else {
            Guard.checkCondition(!this.pendingRevisions.isEmpty());
            return (Long)this.pendingRevisions.remove(0);
         }
      }
   }

   @SneakyThrows
   public void waitForWorkers() {
      synchronized(this.pendingRevisions) {
         this.finished = true;
         this.pendingRevisions.notifyAll();
      }

      synchronized(this.workers) {
         while(!this.workers.isEmpty()) {
            try {
               this.workers.wait();
            } catch (InterruptedException ex) {
               ;
            }
         }
      }

      if (this.failure != null) {
         throw this.failure;
      }
   }

   public void handleEntry(SVNLogEntry entry) {
      // An entry without children gets an empty pair straight away when merge info is not wanted.
      // Every other entry is queued for the workers.
      if (!entry.hasChildren() && !this.fetchMergeInfo) {
         this.storeEntry(entry.getRevision(), new MapPair(new HashMap(), new HashMap()));
      } else {
         this.queueRevision(entry.getRevision());
      }

   }

   /**
    * Each worker gets its own repository opened on the url, plus its index. The guards reject a
    * second start and a start after loading has finished.
    */
   public void startWorkers() {
      Guard.checkCondition(this.workers.isEmpty());
      Guard.checkCondition(!this.finished);

      for(int i = 0; i < mergeInfoThreads; ++i) {
         Thread thread = new MergeInfoFetcher(this, this.repository.openRepository(this.url, false), i, this.logger);
         thread.start();
         this.workers.add(thread);
      }

   }

   /**
    * A failure also sets finished, so workers blocked on an empty queue are released instead of
    * waiting for more revisions. The guard fails if the worker was not registered or reports
    * twice.
    */
   public void onWorkerFinished(MergeInfoFetcher worker, SVNException failure) {
      if (failure != null) {
         this.failure = failure;
         synchronized(this.pendingRevisions) {
            this.finished = true;
            this.pendingRevisions.notifyAll();
         }
      }

      synchronized(this.workers) {
         Guard.checkCondition(this.workers.remove(worker));
         this.workers.notifyAll();
      }
   }

   /**
    * Example: pending holds 10 as a placeholder, 9 done and 8 done. Storing 10 writes 10, then 9,
    * then 8, and returns once the map is empty. Storing 9 first writes nothing, because the
    * maximum, 10, is still null. An IOException from the cache is rethrown as an SVNException with
    * IO_ERROR.
    */
   @SneakyThrows
   public void storeEntry(long revision, MapPair info) {
      synchronized(this.pendingEntries) {
         this.pendingEntries.put(new Long(revision), info);

         try {
            while(true) {
               Long max = maxRevision(this.pendingEntries);
               if (max == null) {
                  return;
               }

               MapPair maxInfo = (MapPair)this.pendingEntries.get(max);
               // Only placeholders and non-empty pairs are logged, so entries with two empty maps
               // are written silently.
               if (maxInfo == null || !maxInfo.getLeft().isEmpty() || !maxInfo.getRight().isEmpty()) {
                  this.logger.log(" Maximum revision is " + max + " (" + this.pendingEntries.size() + ")");
               }

               if (maxInfo == null) {
                  return;
               }

               this.cache.addMergeInfo(max.longValue(), maxInfo);
               this.pendingEntries.remove(max);
            }
         } catch (IOException ex) {
            throw new SVNException(SVNErrorMessage.create(ErrorCodes.IO_ERROR, ex));
         }
      }
   }

   private void queueRevision(long revision) {
      // The placeholder is added while the queue lock is still held. This means the null marker
      // exists before any worker can take the revision. notify wakes one waiting worker.
      synchronized(this.pendingRevisions) {
         this.pendingRevisions.add(new Long(revision));
         synchronized(this.pendingEntries) {
            this.pendingEntries.put(new Long(revision), null);
         }

         this.pendingRevisions.notify();
      }
   }

   /**
    * Returns the largest key, or null when the map is empty.
    */
   private static Long maxRevision(Map map) {
      long max = -1L;
      Iterator i = map.keySet().iterator();

      while(i.hasNext()) {
         Long key = (Long)i.next();
         max = Math.max(max, key);
      }

      return max != -1L ? new Long(max) : null;
   }

   static {
      // The default of 5 stays when the property is absent or is not an integer.
      int count = 5;

      try {
         count = Integer.parseInt(System.getProperty("talvatra.logcache.mergeinfothreads", String.valueOf(count)));
      } catch (NumberFormatException ex) {
         ;
      }

      mergeInfoThreads = count;
   }
}
