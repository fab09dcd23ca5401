/*
 * Decides which SVN log entries, visited from newest to oldest, touch a set of repository paths,
 * each paired with the revision ranges in which it counts. create makes absolute paths under a
 * base path, each open over all revisions. acceptsEntry checks each entry against these sources,
 * passes matches to the handler and drops sources rejected by the entry's changed paths. narrow
 * builds a follow-up filter over merge sources from a PathSnapshot's merge info, and isActive
 * turns true once the work is exhausted.
 */
package talvatra;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNMergeInfo;
import org.tmatesoft.svn.core.SVNMergeRange;
import org.tmatesoft.svn.core.SVNMergeRangeList;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

final class LogEntryFilter implements LogFilter {
   /**
    * Orders changed paths in pruneSources before the list is reversed.
    */
   private static final PathComparator LOG_PATH_COMPARATOR = new PathComparator();
   private final boolean includeEmpty;
   private final long startRevision;
   private final ISVNLogEntryHandler handler;
   private final boolean stopOnMerge;
   private final long maxEntries;
   private long matchCount;
   /**
    * Replaced by a compacted copy whenever pruning drops entries; an empty array means no path is
    * left to follow.
    */
   private PathRanges[] sources;

   public static LogEntryFilter create(String basePath, String[] paths, boolean includeEmpty, boolean stopOnMerge, long limit, long startRevision, ISVNLogEntryHandler handler) {
      // 收集路径（相对路径转绝对路径）
      List absolutePaths = new ArrayList();
      Guard.requireNonNull((Object)basePath);
      String[] res = paths;
      int relativePath = paths.length;
      for(int path = 0; path < relativePath; ++path) {
         String p = res[path];
         // A relative path such as "docs" becomes "/docs" before it is appended to basePath.
         String absolutePath = p.startsWith("/") ? p : new StringBuffer().append("/").append(p).toString();
         String fullPath = SVNPathUtil.append(basePath, absolutePath);
         absolutePaths.add(fullPath);
      }

      // 排序
      Collections.sort(absolutePaths);
      // 创建路径范围列表
      List pathFilters = new ArrayList();
      Iterator iterator = absolutePaths.iterator();

      while (iterator.hasNext()) {
         String p = (String) iterator.next();
         // Starting paths count over every revision from 0 to Long.MAX_VALUE; narrower ranges only
         // arise from merge info in narrow.
         PathRanges pathFilter = new PathRanges(p, Arrays.asList(new RevisionRange3[]{new RevisionRange3(0L, Long.MAX_VALUE)}));
         pathFilters.add(pathFilter);
      }

      PathRanges[] pfs = (PathRanges[]) pathFilters.toArray(new PathRanges[pathFilters.size()]);
      return new LogEntryFilter(pfs, includeEmpty, stopOnMerge, limit, startRevision, handler);
   }

   /**
    * Starts at Integer.MAX_VALUE so the first entry passes the descending check in acceptsEntry.
    */
   private long lastRevision = 2147483647L;

   private LogEntryFilter(PathRanges[] sources, boolean includeEmpty, boolean stopOnMerge, long limit, long startRevision, ISVNLogEntryHandler handler) {
      this.sources = sources;
      this.stopOnMerge = stopOnMerge;
      this.maxEntries = limit;
      this.includeEmpty = includeEmpty;
      this.startRevision = startRevision;
      this.handler = handler;
   }

   /**
    * Entries below startRevision are rejected. An entry with a null label is accepted as soon as
    * one source exists, while an empty source array rejects every entry.
    */
   public boolean accepts(LogEntryWithText entry) {
      // 检查修订版本是否在起始值之前
      if (entry.getLogEntry().getRevision() < this.startRevision) {
         return false;
      } else {
         // 检查是否匹配任何一个路径过滤
         for (PathRanges pf : this.sources) {
            if (entry.getLabel() == null || pf.matchesPath(entry.getLabel(), entry.getLogEntry().getRevision(), true)) {
               return true;
            }
         }

         return false;
      }
   }

   @SneakyThrows
   public boolean acceptsEntry(SVNLogEntry entry, long count) {
      // Revisions must fall strictly. For example, 120 followed by 120 or by 121 fails the check
      // with the revision as its message.
      Guard.checkCondition(entry.getRevision() < this.lastRevision, String.valueOf(entry.getRevision()));
      this.lastRevision = entry.getRevision();
      boolean result = this.entryMatches(entry);
      if (result) {
         ++this.matchCount;
         this.handler.handleLogEntry(entry);
      }

      // Pruning comes after matching, so an entry that ends a source is still reported before that
      // source is dropped.
      this.pruneSources(entry);
      return result;
   }

   public boolean isActive() {
      // True once no sources remain, the match count reaches maxEntries, or the walk has reached
      // startRevision. For example, with limit 10 it turns true right after the tenth match.
      return this.sources.length == 0 || this.matchCount >= this.maxEntries || this.lastRevision <= this.startRevision;
   }

   /**
    * Returns null for a null snapshot and when no merge ranges are found.
    */
   public LogEntryFilter narrow(long startRevision, PathSnapshot context, SVNLogEntry logEntry) {
      if (context == null) {
         return null;
      } else {
         // Both helpers remove keys from the snapshot's own maps and return those same maps, so
         // this call changes the snapshot.
         Map added = removeAddedCopies(context.getAdded(), logEntry);
         Map other = removeUnchangedPaths(context.getOther(), logEntry);
         List newFilters = new ArrayList();
         newFilters.addAll(this.collectPaths(startRevision, added));
         newFilters.addAll(this.collectPaths(startRevision, other));
         // The follow-up filter keeps the flags and handler but has no entry limit and starts at
         // revision 0.
         return newFilters.isEmpty() ? null : new LogEntryFilter((PathRanges[])newFilters.toArray(new PathRanges[newFilters.size()]), this.includeEmpty, this.stopOnMerge, 2147483647L, 0L, this.handler);
      }
   }

   /**
    * Removes every path that this entry added with a copy source. A null changed-path map leaves
    * the map as is.
    */
   private static Map removeAddedCopies(Map commits, SVNLogEntry entry) {
      Map paths = entry.getChangedPaths();
      if (paths == null) {
         return commits;
      } else {
         Iterator logEntryPath = paths.keySet().iterator();

         while(logEntryPath.hasNext()) {
            String path = (String)logEntryPath.next();
            SVNLogEntryPath logEntryPath2 = (SVNLogEntryPath)paths.get(path);
            if (logEntryPath2.getType() == 'A' && logEntryPath2.getCopyPath() != null) {
               commits.remove(path);
            }
         }

         return commits;
      }
   }

   /**
    * Keeps only paths that this entry deleted or did not touch; every other changed path is
    * removed from the map.
    */
   private static Map removeUnchangedPaths(Map commit, SVNLogEntry entry) {
      Map paths = entry.getChangedPaths();
      if (paths == null) {
         return commit;
      } else {
         Iterator logEntryPath = paths.keySet().iterator();

         while(logEntryPath.hasNext()) {
            String path = (String)logEntryPath.next();
            SVNLogEntryPath logEntryPath2 = (SVNLogEntryPath)paths.get(path);
            if (logEntryPath2.getType() != 'D') {
               commit.remove(path);
            }
         }

         return commit;
      }
   }

   /**
    * Builds ranges only from sources that cover the given revision, in two passes over the
    * merge-info paths.
    */
   private List collectPaths(long revision, Map commits) {
      List newPaths = new ArrayList();
      List paths = new ArrayList(commits.keySet());
      Collections.sort(paths);

      for (PathRanges ps : this.sources) {
         Iterator iterator = paths.iterator();

         while(iterator.hasNext()) {
            String path1 = (String)iterator.next();
            // First pass: merge info on a path in a prefix relation with the source, other than
            // the source itself, contributes its merge sources unchanged.
            if (ps.coversRevision(revision) && UrlUtil.isPathPrefix(ps.getPath(), path1) && !UrlUtil.isPathPrefix(path1, ps.getPath())) {
               newPaths.addAll(this.collectMergePaths((SVNMergeInfo)commits.get(path1), ""));
            }
         }
      }

      // Second pass uses reverse sorted order, so a longer path is tried before its own prefix.
      Collections.reverse(paths);

      for (PathRanges ps : this.sources) {
         Iterator iterator = paths.iterator();

         while(iterator.hasNext()) {
            String mip = (String)iterator.next();
            if (ps.coversRevision(revision)) {
               String path2 = UrlUtil.relativePath(mip, ps.getPath());
               if (path2 != null) {
                  newPaths.addAll(this.collectMergePaths((SVNMergeInfo)commits.get(mip), path2));
                  // Each source takes at most one merge-info path: the first one that yields a
                  // relative path, whose suffix is appended to every merge source.
                  break;
               }
            }
         }
      }

      return newPaths;
   }

   private List collectMergePaths(SVNMergeInfo mi, String path) {
      Guard.requireNonNull(mi);
      Guard.requireNonNull((Object)path);
      Map map = mi.getMergeSourcesToMergeLists();
      List newPaths = new ArrayList();
      Iterator iterator = map.keySet().iterator();

      while(iterator.hasNext()) {
         String source = (String)iterator.next();
         String pathFilter = SVNPathUtil.append(source, path);
         SVNMergeRangeList rangeList = (SVNMergeRangeList)map.get(source);
         // With an empty suffix the merge info sits on the path itself, so non-inheritable ranges
         // count too. Merge sources whose ranges come out empty are skipped.
         List ranges = toRanges(rangeList, path.length() == 0);
         if (!ranges.isEmpty()) {
            newPaths.add(new PathRanges(pathFilter, ranges));
         }

      }

      return newPaths;
   }

   private void pruneSources(SVNLogEntry entry) {
      long revision = entry.getRevision();
      // Unlike the helpers used by narrow, this reads the changed-path map without a null check,
      // so the entry must carry changed paths.
      List changedPaths = new ArrayList(entry.getChangedPaths().values());
      Collections.sort(changedPaths, LOG_PATH_COMPARATOR);
      Collections.reverse(changedPaths);
      Iterator iterator = changedPaths.iterator();

      while(iterator.hasNext()) {
         SVNLogEntryPath next = (SVNLogEntryPath)iterator.next();
         // filterSources sets rejected slots to null in place, and compact then replaces the
         // array. The order of the changed paths therefore decides which sources are already gone
         // for later paths.
         if (filterSources(next, revision, this.sources, this.includeEmpty)) {
            this.sources = compact(this.sources);
         }
      }

   }

   private boolean entryMatches(SVNLogEntry entry) {
      Collection entries = entry.getChangedPaths().values();
      // An entry with no changed paths counts as a match when stopOnMerge is set.
      if (entries.isEmpty() && this.stopOnMerge) {
         return true;
      } else {
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            SVNLogEntryPath entryPath = (SVNLogEntryPath)iterator.next();
            PathRanges[] currentSources = this.sources;
            int sourceCount = currentSources.length;

            for(int i = 0; i < sourceCount; ++i) {
               PathRanges pathFilter = currentSources[i];
               String path = entryPath.getPath();
               // A path matches either in the mode where matchesPath gets false, or in the mode
               // where it gets true when the change is an addition with a copy source.
               if (pathFilter.matchesPath(path, entry.getRevision(), false)) {
                  return true;
               }

               if (pathFilter.matchesPath(path, entry.getRevision(), true) && PathRanges.isAddition(entryPath) && entryPath.getCopyPath() != null) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Start revisions in merge ranges are exclusive, hence the +1. Range 5 to 9 becomes 6 to 9, and
    * a reversed range 9 to 5 gives start 10, so min and max yield 5 to 10.
    */
   private static List toRanges(SVNMergeRangeList rangeList, boolean onesOnly) {
      List newRanges = new ArrayList();
      SVNMergeRange[] mergeRanges = rangeList.getRanges();
      int rangeCount = mergeRanges.length;

      for(int i = 0; i < rangeCount; ++i) {
         SVNMergeRange r = mergeRanges[i];
         if (r.isInheritable() || onesOnly) {
            long start = r.getStartRevision() + 1L;
            long end = r.getEndRevision();
            long startRevision = Math.min(start, end);
            long endRevision = Math.max(start, end);
            newRanges.add(new RevisionRange3(startRevision, endRevision));
         }
      }

      return newRanges;
   }

   /**
    * Already-null slots are skipped. The return value tells the caller whether the array needs
    * compacting.
    */
   private static boolean filterSources(SVNLogEntryPath changedPath, long revision, PathRanges[] sources, boolean keepOnlyInherited) {
      boolean changed = false;

      for(int i = 0; i < sources.length; ++i) {
         PathRanges source = sources[i];
         if (source != null && !source.keepsPath(changedPath, revision, keepOnlyInherited)) {
            sources[i] = null;
            changed = true;
         }
      }

      return changed;
   }

   /**
    * Keeps the surviving sources in their original order.
    */
   private static PathRanges[] compact(PathRanges[] sources) {
      List nonNull = new ArrayList();
      PathRanges[] all = sources;
      int length = sources.length;

      for(int i = 0; i < length; ++i) {
         PathRanges source = all[i];
         if (source != null) {
            nonNull.add(source);
         }
      }

      return (PathRanges[])nonNull.toArray(new PathRanges[nonNull.size()]);
   }
}
