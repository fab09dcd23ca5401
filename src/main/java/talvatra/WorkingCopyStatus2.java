/*
 * A fixed set of working-copy statuses, each with a display name, versioned and visible flags, and
 * a rank equal to its declaration position. fromStatus maps an SVNKit status to one of them by
 * combining content and property status, so the lower rank wins. Natural ordering and compareRank
 * both sort by that rank, and the static sets group statuses for filtering.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class WorkingCopyStatus2 implements Comparable, Named {
  /**
   * This list must be declared before the constants. Each constructor call reads values.size() as
   * its rank and then appends itself, so OBSTRUCTED is 0, CONFLICT 3, ADDED 8, COPIED 10, MODIFIED
   * 11, UNCHANGED 14, IGNORED 15 and UNKNOWN 16.
   */
  private static final List values = new ArrayList();

  /**
   * Reordering these declarations changes the ranks, and with them the sort order and which status
   * wins in fromStatus.
   */
  public static final WorkingCopyStatus2 OBSTRUCTED = new WorkingCopyStatus2("Obstructed", false, true, values.size());
  public static final WorkingCopyStatus2 CASE_CHANGED = new WorkingCopyStatus2("Case-Changed", false, true, values.size());
  public static final WorkingCopyStatus2 INCOMPLETE = new WorkingCopyStatus2("Incomplete", true, true, values.size());
  public static final WorkingCopyStatus2 CONFLICT = new WorkingCopyStatus2("Conflict", true, true, values.size());
  public static final WorkingCopyStatus2 MERGED = new WorkingCopyStatus2("Merged", true, true, values.size());
  public static final WorkingCopyStatus2 MISSING = new WorkingCopyStatus2("Missing", true, true, values.size());
  public static final WorkingCopyStatus2 UNVERSIONED = new WorkingCopyStatus2("Unversioned", false, true, values.size());
  public static final WorkingCopyStatus2 DELETED = new WorkingCopyStatus2("Removed", true, true, values.size());
  public static final WorkingCopyStatus2 ADDED = new WorkingCopyStatus2("Added", true, true, values.size());
  public static final WorkingCopyStatus2 REPLACED = new WorkingCopyStatus2("Replaced", true, true, values.size());
  public static final WorkingCopyStatus2 COPIED = new WorkingCopyStatus2("Copied", true, true, values.size());
  public static final WorkingCopyStatus2 MODIFIED = new WorkingCopyStatus2("Modified", true, true, values.size());
  public static final WorkingCopyStatus2 HISTORY_SCHEDULED = new WorkingCopyStatus2("History Scheduled", true, true, values.size());
  public static final WorkingCopyStatus2 REPOSITORY_ONLY = new WorkingCopyStatus2("Repository-Only", false, false, values.size());
  public static final WorkingCopyStatus2 UNCHANGED = new WorkingCopyStatus2("Unchanged", true, false, values.size());
  public static final WorkingCopyStatus2 IGNORED = new WorkingCopyStatus2("Ignored", false, false, values.size());
  /**
   * This is returned for any status type that fromStatusType does not list.
   */
  private static final WorkingCopyStatus2 UNKNOWN =
      new WorkingCopyStatus2("?????", false, true, values.size());

  /**
   * Status of the repository-only items that stand in for entries not in the working copy.
   */
  public static final WorkingCopyStatus2 NOT_VERSIONED_PLACEHOLDER = REPOSITORY_ONLY;

  /**
   * The set is built after every constant exists. It holds the eleven statuses whose versioned
   * flag is true: INCOMPLETE, CONFLICT, MERGED, MISSING, DELETED, ADDED, REPLACED, COPIED,
   * MODIFIED, HISTORY_SCHEDULED and UNCHANGED.
   */
  public static final Set VERSIONED_STATUSES = buildVersionedSet();
  /**
   * This holds the versioned statuses except ADDED, COPIED and REPLACED.
   */
  public static final Set ADDED_OR_COPIED = without(VERSIONED_STATUSES, new WorkingCopyStatus2[]{
      ADDED, COPIED, REPLACED
  });
  /**
   * This holds the versioned statuses except MISSING and DELETED.
   */
  public static final Set MISSING_OR_DELETED = without(VERSIONED_STATUSES, new WorkingCopyStatus2[]{
      MISSING, DELETED
  });

  private final int rank;
  private final String description;
  private final boolean versioned;
  private final boolean visible;

  /**
   * These helpers copy into a new HashSet and wrap the result as unmodifiable, so the source set
   * and array are left unchanged.
   */
  public static Set setOf(final WorkingCopyStatus2[] values) {
    return Collections.unmodifiableSet(new HashSet(Arrays.asList(values)));
  }

  public static Set withAll(final Set src, final WorkingCopyStatus2[] values) {
    final Set set = new HashSet(src);
    set.addAll(Arrays.asList(values));
    return Collections.unmodifiableSet(set);
  }

  public static Set without(final Set src, final WorkingCopyStatus2[] values) {
    final Set set = new HashSet(src);
    set.removeAll(Arrays.asList(values));
    return Collections.unmodifiableSet(set);
  }

  /**
   * For example, copied contents with STATUS_ADDED become ADDED and then COPIED (10), and a
   * property status of MODIFIED (11) does not replace it. Contents STATUS_NORMAL with properties
   * STATUS_CONFLICTED give UNCHANGED (14), and CONFLICT (3) then wins.
   */
  public static WorkingCopyStatus2 fromStatus(final SVNStatus status) {
    WorkingCopyStatus2 answer = fromStatusType(status.getContentsStatus());

    // Contents STATUS_NONE map to null and are reported as OBSTRUCTED, so answer is never null
    // below.
    if (answer == null) {
      answer = OBSTRUCTED;
    }
    else if (status.isCopied()) {
      if (answer == ADDED) {
        answer = COPIED;
      }
      else if (answer == UNCHANGED) {
        answer = HISTORY_SCHEDULED;
      }
    }

    WorkingCopyStatus2 propStatus = fromStatusType(status.getPropertiesStatus());
    // The property status replaces the content status when its rank is equal or lower, or whenever
    // the content is IGNORED. Properties with STATUS_NONE leave the answer as it is.
    if (propStatus != null && (propStatus.rank <= answer.rank || answer == IGNORED)) {
      answer = propStatus;
    }

    return answer;
  }

  /**
   * The constructor is private, so the declared constants are the only instances and each is added
   * to values exactly once.
   */
  private WorkingCopyStatus2(final String description, final boolean versioned, final boolean visible, final int rank) {
    this.description = description;
    this.versioned = versioned;
    this.visible = visible;
    this.rank = rank;
    values.add(this);
  }

  public String getName() {
    return description;
  }

  /**
   * The ranks are compared as longs through CompareUtils, and compareTo uses this, so the natural
   * order is the declaration order.
   */
  public int compareRank(final WorkingCopyStatus2 o) {
    return CompareUtils.compareLong(rank, o.rank);
  }

  public String toString() {
    return description;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isVersioned() {
    return versioned;
  }

  private static Set buildVersionedSet() {
    final Set set = new HashSet();
    for (Iterator i = values.iterator(); i.hasNext();) {
      WorkingCopyStatus2 status = (WorkingCopyStatus2)i.next();
      if (status.isVersioned()) {
        set.add(status);
      }
    }
    return set;
  }

  /**
   * The checks compare identity with SVNStatusType constants, and STATUS_NONE gives null. This
   * mapping never yields MERGED, CASE_CHANGED, COPIED, HISTORY_SCHEDULED or REPOSITORY_ONLY.
   */
  private static WorkingCopyStatus2 fromStatusType(final SVNStatusType status) {
    if (status == SVNStatusType.STATUS_NONE) {
      return null;
    }
    if (status == SVNStatusType.STATUS_ADDED) {
      return ADDED;
    }
    if (status == SVNStatusType.STATUS_CONFLICTED) {
      return CONFLICT;
    }
    if (status == SVNStatusType.STATUS_DELETED) {
      return DELETED;
    }
    if (status == SVNStatusType.STATUS_IGNORED) {
      return IGNORED;
    }
    if (status == SVNStatusType.STATUS_MISSING) {
      return MISSING;
    }
    if (status == SVNStatusType.STATUS_MODIFIED) {
      return MODIFIED;
    }
    if (status == SVNStatusType.STATUS_NORMAL) {
      return UNCHANGED;
    }
    if (status == SVNStatusType.STATUS_OBSTRUCTED) {
      return OBSTRUCTED;
    }
    if (status == SVNStatusType.STATUS_INCOMPLETE) {
      return INCOMPLETE;
    }
    if (status == SVNStatusType.STATUS_UNVERSIONED) {
      return UNVERSIONED;
    }
    if (status == SVNStatusType.STATUS_REPLACED) {
      return REPLACED;
    }

    return UNKNOWN;
  }

  public int compareTo(final Object o) {
    return compareRank((WorkingCopyStatus2)o);
  }

  /**
   * This gives the same result as fromStatus for the same status.
   */
  public static WorkingCopyStatus2 fromExternalStatus(final SVNStatus status) {
    return fromStatus(status);
  }
}
