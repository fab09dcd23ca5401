/*
 * Handler that starts a merge-revision action from selected log entries; create builds it and
 * registers it with the controller. It is enabled for an empty selection, or when the minimum
 * entry's revision is above 1. performAction shows a reusable MergeRevisionDialog seeded with that
 * entry, and on confirmation hands a LogLoadTask to the file entry. Static accessors expose the
 * source, merge info and entries.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class ThreeWayMergeController extends AbstractChangeHandler {
  private final RepositoryLocation source;
  private final RevisionSelector2 entries;
  private final TreeSelectionContext helper;
  private final ViewContext2 context;
  private final LogFetcher mergeInfo;
  private final CommitPanel2 revisionSource;
  private final ActionSource settings;

  /**
   * Created on the first performAction and reused on every later one.
   */
  private MergeRevisionDialog worker;

  /**
   * Creates the controller and registers it with the given controller.
   */
  public static ThreeWayMergeController create(final RepositoryLocation source, final Controller controller, final RevisionSelector2 entries, final ViewContext2 context, final LogFetcher mergeInfo, final CommitPanel2 revisionSource, final ActionSource settings) {
    final ThreeWayMergeController result = new ThreeWayMergeController(source, controller, entries, context, mergeInfo, revisionSource, settings);

    controller.addHandler(result);

    return result;
  }

  private ThreeWayMergeController(final RepositoryLocation source, final Controller controller, final RevisionSelector2 entries, final ViewContext2 context, final LogFetcher mergeInfo, final CommitPanel2 revisionSource, final ActionSource settings) {
    super(controller);

    this.source = source;
    this.entries = entries;
    this.context = context;
    this.mergeInfo = mergeInfo;
    this.revisionSource = revisionSource;
    helper = new TreeSelectionContext(context);
    this.settings = Guard.requireNonNull(settings);
  }

  protected boolean isEnabled(final Controller info) {
    final List selectedEntries = entries.getItems();

    if (selectedEntries.isEmpty()) {
      return true;
    }

    // Takes the minimum by LogRevisionComparator, so this is the oldest selected entry.
    final ResourceEntry min = (ResourceEntry) Collections.min(selectedEntries, new LogRevisionComparator());

    // Example: if the minimum entry's revision is 3, the action is enabled; if it is 1, it is
    // disabled.
    return (min.getSource().getRevision() > 1);
  }

  protected void performAction(final Controller item) {
    if (worker == null) {
      worker = new MergeRevisionDialog(helper, context, revisionSource.getFileEntry(), settings);
    }

    final List selectedEntries = entries.getItems();
    // Collections.min throws on an empty list, so an empty selection passes null as the from-entry
    // instead.
    final ResourceEntry fromEntry = selectedEntries.size() > 0 ? (ResourceEntry) Collections.min(selectedEntries, new LogRevisionComparator()) : null;

    worker.setFromEntry(fromEntry);

    final ActionSource actionManager = item.getOwner();

    // When showDialog returns false, nothing is submitted.
    if (!MessageDialogs.showDialog(worker, actionManager)) {
      return;
    }

    final Annotations currentRevision = worker.getRevision();

    // The task receives the selected revision, the from-entry (possibly null) and the entries'
    // current filter values.
    revisionSource.getFileEntry().onItemSelected(new LogLoadTask(this, context.getDocument().getDataSource(), actionManager, fromEntry, currentRevision, actionManager, entries.getFilterValues()));
  }

  protected void perform(ChangeBase item) {
    // The item must be a Controller; any other ChangeBase throws ClassCastException, and the same
    // holds for isEnabledFor.
    performAction((Controller) item);
  }

  protected boolean isEnabledFor(ChangeBase item) {
    return isEnabled((Controller) item);
  }

  static RepositoryLocation getSource(ThreeWayMergeController controller) {
    return controller.source;
  }

  static LogFetcher getMergeInfo(ThreeWayMergeController controller) {
    return controller.mergeInfo;
  }

  static RevisionSelector2 getEntries(ThreeWayMergeController controller) {
    return controller.entries;
  }
}
