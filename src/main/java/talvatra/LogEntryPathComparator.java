/*
 * Orders SVN log entry paths with String.compareTo on their path text, so the order is
 * case-sensitive and lexicographic; objects of other types fail the cast.
 */
package talvatra;

import java.util.Comparator;

import org.tmatesoft.svn.core.SVNLogEntryPath;

final class LogEntryPathComparator implements Comparator {

  public int comparePaths(SVNLogEntryPath a, SVNLogEntryPath b) {
    return a.getPath().compareTo(b.getPath());
  }

  public int compare(Object o1, Object o2) {
    return comparePaths((SVNLogEntryPath) o1, (SVNLogEntryPath) o2);
  }
}
