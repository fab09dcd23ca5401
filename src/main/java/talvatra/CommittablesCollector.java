/*
 * Gathers what a commit would include under the given paths and hands the result to a
 * MergeExecutor. execute builds a CommitPlan, drops excluded items from both its status entries
 * and its changed paths, and optionally computes smart-move suggestions from missing and
 * unversioned files. It then removes those kinds of entries again unless they are to be committed.
 * Finally it resolves the working-copy root URL and a base revision for the common ancestor of the
 * paths and passes everything to the result handler. All settings are fixed at construction.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNException;

public final class CommittablesCollector implements CommandOperation {
  private static final Logger2 log = LoggerFactory2.lookupService("talvatra.command.commit");

  private final List paths;
  private final Set excludedItems;
  private final MergeExecutor resultHandler;
  private final ChoiceMode depth;
  private final boolean descendIntoExternals;
  private final boolean smartMove;
  private final boolean addUnversioned;
  private final boolean removeMissing;
  private final boolean collectRemovedParents;
  private final boolean collectEmptyParents;
  private final boolean collectIgnored;
  private final ReaderFactory smartMoveConfig;
  private final AbstractCache statusFilter;
  private final boolean skipChangelistEntries;

  public CommittablesCollector(Collection paths, Collection excludedItems, boolean skipChangelistEntries, MergeExecutor resultHandler, ChoiceMode depth,
                               boolean descendIntoExternals, boolean addUnversioned, boolean removeMissing, boolean smartMove,
                               boolean collectRemovedParents, boolean collectEmptyParents, boolean collectIgnored,
                               ReaderFactory smartMoveConfig, AbstractCache statusFilter) {
    Guard.requireNonNull(paths);
    Guard.requireNonNull(resultHandler);

    // The paths and exclusions are copied, so later changes to the caller's collections do not
    // affect this operation.
    this.paths = new ArrayList(paths);
    this.resultHandler = resultHandler;
    this.depth = depth;
    this.descendIntoExternals = descendIntoExternals;
    this.excludedItems = new HashSet(excludedItems);
    this.addUnversioned = addUnversioned;
    this.removeMissing = removeMissing;
    this.smartMove = smartMove;
    this.collectRemovedParents = collectRemovedParents;
    this.collectEmptyParents = collectEmptyParents;
    this.collectIgnored = collectIgnored;
    this.smartMoveConfig = smartMoveConfig;
    this.statusFilter = statusFilter;
    this.skipChangelistEntries = skipChangelistEntries;
  }

  public void execute(Context context, ClientHolder clients, DoubleValueListener progress, CancelToken cancel) throws SVNException {
    log.debug("Searching for committables in " + this.paths + " (depth=" + this.depth + ";descendIntoExternals=" + this.descendIntoExternals +
        ";smartmove=" + this.smartMove + ";addUnversioned=" + this.addUnversioned +
        ";removeMissing=" + this.removeMissing +
        ";collectRemovedParents=" + this.collectRemovedParents + ";collectEmptyParents=" + this.collectEmptyParents +
        ";skipChangelistEntries=" + this.skipChangelistEntries + ")");

    ValidationException.applyFlag(cancel, true);

    // Unversioned and missing items are requested whenever smart move is on, even if they will not
    // be committed, because the suggestions are computed from them; the filter loop further down
    // removes them again when addUnversioned or removeMissing is off.
    CommitPlan plan =
        CommitPlan.create(this.paths,
                       context, this.depth, this.descendIntoExternals,
                       this.addUnversioned || this.smartMove, this.removeMissing || this.smartMove,
                       this.collectRemovedParents, this.collectEmptyParents, this.collectIgnored, this.removeMissing, this.skipChangelistEntries,
                       this.statusFilter, clients, progress, cancel);

    KeyedEntrySet entries = new KeyedEntrySet(plan.getStatuses());

    // remove explicitly excluded items

    for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
      // An entry is dropped when its root is one of the excluded items.
      CollectionFactory entry = (CollectionFactory)iterator.next();

      if (this.excludedItems.contains(entry.createRoot())) {
        entries.remove(entry);
      }
    }

    // The plan's paths are copied into a new set before excluded paths are removed from it.
    Set changedPaths = new HashSet(plan.getPaths());

    for (Iterator iterator = changedPaths.iterator(); iterator.hasNext();) {
      FilePath workingCopyPath = (FilePath)iterator.next();

      if (this.excludedItems.contains(workingCopyPath)) {
        iterator.remove();
      }
    }

    Set smartMoveSuggestions;

    // Suggestions have to be computed here, before the next loop can remove the missing and
    // unversioned entries they are built from; without smart move an empty set is passed on.
    if (this.smartMove) {
      smartMoveSuggestions =
          new ResultSetFactory(context, clients, this.smartMoveConfig).compute(listMissing(entries),
                                                                                    listUnversioned(entries),
                                                                                    progress, cancel);

      if (log.isTraceEnabled()) {
        log.trace("SmartMove suggestions: " + smartMoveSuggestions);
      }
    } else {
      smartMoveSuggestions = new HashSet();
    }

    // remove unversioned and missing entries if they are not to appear

    for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
      CollectionFactory statusEntry = (CollectionFactory)iterator.next();

      // Both checks run on every entry, so each unwanted kind is removed independently of the
      // other flag.
      if (!this.addUnversioned && statusEntry instanceof UnversionedItem) {
        entries.remove(statusEntry);
      }

      if (!this.removeMissing && statusEntry instanceof MissingItemDelete) {
        entries.remove(statusEntry);
      }
    }

    // The common ancestor of the requested paths decides both the working copy searched for and
    // the base revision.
    RepositoryPath commonRoot = PathUtils.commonAncestor(this.paths);

    // find best match for root working copy

    File rootWorkingCopy =
        UrlResolver.findWorkingCopyRoot(context.toFile(commonRoot), true);

    Guard.requireNonNull(rootWorkingCopy);

    RepositoryPath rootUrl = (RepositoryPath)context.resolveLogicalPath(rootWorkingCopy, SVNNodeKind.DIR);

    // When the working-copy root has no logical path, the repository root is used instead.
    if (rootUrl==null) {
      rootUrl = RepositoryPath.ROOT;
    }

    RevisionId baseRevision;

    // With no common ancestor there is nothing to look up, so an empty revision id is passed on.
    if (commonRoot != null) {
      baseRevision  = RevisionId.find(clients, context, commonRoot);
    } else {
      baseRevision = RevisionId.empty();
    }

    this.resultHandler.execute(rootUrl, entries, smartMoveSuggestions, changedPaths, baseRevision, clients);
  }

  /**
   * Collects the file paths of missing entries for smart move; entries whose root is not a
   * FilePath are skipped.
   */
  private static List listMissing(KeyedEntrySet entries) {
    List paths = new ArrayList();

    for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
      CollectionFactory statusEntry = (CollectionFactory)iterator.next();

      if (statusEntry instanceof MissingItemDelete && (statusEntry.createRoot() instanceof FilePath)) {
        paths.add((FilePath)statusEntry.createRoot());
      }
    }

    return paths;
  }

  /**
   * Same as listMissing, but for unversioned entries.
   */
  private static List listUnversioned(KeyedEntrySet entries) {
    List paths = new ArrayList();

    for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
      CollectionFactory statusEntry = (CollectionFactory)iterator.next();

      if (statusEntry instanceof UnversionedItem && (statusEntry.createRoot() instanceof FilePath)) {
        paths.add((FilePath)statusEntry.createRoot());
      }
    }

    return paths;
  }
}
