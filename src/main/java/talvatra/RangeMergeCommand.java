/*
 * Merges a list of revision ranges from a pegged source into a working-copy target through
 * SVNKit's SVNDiffClient. execute runs the real merge with the stored ranges and then sends a
 * success message. continueWith, also reached through createTab, first resolves every range bound
 * and the peg revision to numbers. It then runs a dry-run merge and returns a new command that
 * holds the resolved ranges. doMerge turns each inclusive range into an SVN range starting one
 * revision earlier, swaps the ends when reversed, and passes the depth, ancestry, force, dry-run
 * and record-only flags to the client.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNRevisionRange;

import lombok.SneakyThrows;

final class RangeMergeCommand implements CommandHandler, TabFactory {
  private final ChangeEntry2 target;
  private final PegRevision source;
  private final boolean recordOnly;
  private final boolean reversed;
  private final List ranges;
  private final ChoiceMode depth;
  private final boolean ignoreAncestry;
  private final SVNDiffOptions mergeOptions;
  private final boolean force;

  public RangeMergeCommand(ChangeEntry2 target, PegRevision source, List ranges, ChoiceMode depth, boolean ignoreAncestry,
      SVNDiffOptions mergeOptions, boolean recordOnly, boolean force, boolean reversed) {
    this.target = target;
    this.source = source;
    this.recordOnly = recordOnly;
    this.reversed = reversed;
    // The ranges are copied, so later changes to the caller's list do not reach this command.
    this.ranges = new ArrayList(ranges);
    this.depth = depth;
    this.ignoreAncestry = ignoreAncestry;
    this.mergeOptions = mergeOptions;
    this.force = force;
  }

  public void execute(Context context, ClientHolder clients, ChangeObserver observer, Callbacks callbacks,
      DoubleValueListener monitor, CancelToken cancel) {
    // This runs with dryRun false. The success message is sent only if doMerge returns without
    // throwing.
    doMerge(target, source, ranges, depth, ignoreAncestry, mergeOptions, recordOnly, reversed, force, context, clients,
        observer.createEventHandler(monitor, true), false);
    observer.onMessage(new StringBuffer().append(PathUtils.displayName(target)).append(" successfully merged.").toString());
  }

  public CommandHandler continueWith(Context context, ClientHolder clients, ChangeObserver observer,
      DoubleValueListener monitor, CancelToken cancel) {
    List newRanges = new ArrayList();
    Iterator r$ = (ranges).iterator();
    while (r$.hasNext()) {
      RevisionRange2 range = (RevisionRange2) r$.next();
      // Each bound is turned into a revision number by MergeOperation.resolveRevision, resolved
      // against the source target.
      Long start = MergeOperation.resolveRevision(source.getTarget(), range.getStart(), clients);
      Long end = MergeOperation.resolveRevision(source.getTarget(), range.getEnd(), clients);
      newRanges.add(new RevisionRange2(start, end));
    }
    Long newEndRevision = MergeOperation.resolveRevision(source.getTarget(), source.getRevision(), clients);

    // The dry run uses the resolved peg revision. The event handler's flag is true only when a
    // cancel token was passed.
    doMerge(target, PegRevision.of(source.getTarget(), newEndRevision), newRanges, depth, ignoreAncestry, mergeOptions, recordOnly,
        reversed, force, context, clients, observer.createEventHandler(monitor, cancel != null), true);
    // The returned command keeps the original source with its unresolved peg revision, but it
    // holds the resolved ranges and the same flags.
    return new RangeMergeCommand(target, source, newRanges, depth, ignoreAncestry, mergeOptions, recordOnly, force, reversed);
  }

  public CommandHandler createTab(Context context, ClientHolder clients, ChangeObserver observer,
      DoubleValueListener monitor, CancelToken cancel) {
    return continueWith(context, clients, observer, monitor, cancel);
  }

  public String getTitle() {
    return describe();
  }

  /**
   * Builds the source label followed by the ranges separated by commas. For ranges (5,6) and
   * (7,9), the first is printed as the single revision 5 and the second as start, a dash, then
   * end.
   */
  public String describe() {
    StringBuffer result = new StringBuffer();
    result.append(RevisionLabelFormatter.INSTANCE.labelOf(source.getTarget()));
    result.append(" ");
    boolean first = true;
    for (Iterator r$ = (ranges).iterator(); r$.hasNext();) {
      RevisionRange2 range = (RevisionRange2) r$.next();
      if (!first) {
        result.append(",");
      }
      first = false;
      // The single-revision form needs both bounds to be non-null; a null bound always leads to
      // the start-end form.
      if (range.getStart() != null && range.getEnd() != null && range.getStart().longValue() == range.getEnd().longValue() - 1) {
        result.append(PegRevisionField.revisionToString(range.getStart()));
      } else {
        result.append(PegRevisionField.revisionToString(range.getStart()));
        result.append("-");
        result.append(PegRevisionField.revisionToString(range.getEnd()));
      }
    }
    return result.toString();
  }

  @SneakyThrows
  private static void doMerge(ChangeEntry2 target, PegRevision source, List ranges, ChoiceMode depth, boolean ignoreAncestry,
      SVNDiffOptions mergeOptions, boolean recordOnly, boolean reversed, boolean force, Context context, ClientHolder clients,
      ISVNEventHandler handler, boolean dryRun) {
    SVNDiffClient client = clients.createDiffClient(handler);
    File workingCopy = context.getFile(target);
    List svnRanges = new ArrayList();

    StringBuffer rangeInfo = new StringBuffer();
    Iterator r$ = (ranges).iterator();
    while (r$.hasNext()) {
      RevisionRange2 range = (RevisionRange2) r$.next();
      if (rangeInfo.length() > 0) {
        rangeInfo.append(", ");
      }
      // a merge range starts one revision before the first revision to include
      SVNRevision start = range.getStart() != null
          ? RevisionHolder.toSvnRevision(range.getStart().longValue() > 0L ? new Long(range.getStart().longValue() - 1L) : new Long(0L))
          : RevisionHolder.toSvnRevision(range.getStart());
      SVNRevision end = RevisionHolder.toSvnRevision(range.getEnd());
      // Here start is already one below the range's first revision, clamped so that a start of 0
      // stays 0, and a null start passes through unchanged. With reversed set the ends swap, so
      // range (5,9) goes from 9 to 4 and undoes those revisions.
      SVNRevision convertedStart = reversed ? end : start;
      SVNRevision convertedEnd = reversed ? start : end;
      svnRanges.add(new SVNRevisionRange(convertedStart, convertedEnd));

      // rangeInfo only feeds the debug line below, listing each converted range as from-to.
      rangeInfo.append(convertedStart);
      rangeInfo.append("-");
      rangeInfo.append(convertedEnd);
    }
    DebugLog.debug(new StringBuffer().append("Merge from ").append(source).append(" ranges ").append(rangeInfo).append(" to ")
        .append(workingCopy).append(" (depth=").append(depth).append(",ignoreAncestry=").append(ignoreAncestry).append(",recordOnly=")
        .append(recordOnly).append(",force=").append(force).append(",dryRun=").append(dryRun).append(";reversed=").append(reversed)
        .append(")").toString());

    // Merge options are set on the client before the merge call so that they apply to it.
    client.setMergeOptions(mergeOptions);
    // The source's own revision serves as the peg. !ignoreAncestry is passed because this client
    // parameter asks whether to use ancestry.
    client.doMerge(source.getTarget().toSvnUrl(), RevisionHolder.toSvnRevision(source.getRevision()), svnRanges, workingCopy, depth.getSvnDepth(),
        !ignoreAncestry, force, dryRun, recordOnly);
  }
}
