package talvatra;

import java.util.List;

/**
 * Decides whether an entry has changed.
 * <p/>
 * The logic for Equal/Changed is based on a 2-way diff of the file versions.
 */
public final class RecompareState {
  private final NodeView source;
  private final Selectable filter;
  private final ActionSource context;

  /**
   * Null when no result is known, either before the first comparison or after a diff error;
   * treated as changed.
   */
  private Boolean recompareResult;

  public RecompareState(NodeView source, Selectable filter, ActionSource context) {
    Guard.requireNonNull(source);
    Guard.requireNonNull(context);
    Guard.requireNonNull(filter);

    this.source = source;
    this.filter = filter;
    this.context = context;

    // Initial recompare valuation; the result is kept till the next recompare.
    recompare(new NullState(), context);
  }

  /**
   * Returns the revision for display purposes.
   *
   * @return the revision of the title.
   */
  public FilePath getRevision() {
    return source.getTarget();
  }

  public FilePath getPath() {
    return getRevision();
  }

  /**
   * Indicates whether the entry may have changed.
   *
   * @return false only if the entry was found to be unchanged.
   */
  public boolean isPending() {
    return recompareResult == null || recompareResult.booleanValue();
  }

  /**
   * Returns the title of the revision.
   *
   * @return the title of the revision.
   */
  public String getTitle() {
    return source.getTarget().getName();
  }

  public ComparisonStatus getStatus() {
    // Order matters: writable sources must be folders and count as removed, non-folders count as
    // added, and only read-only folders are compared.
    if (!source.isReadOnly()) {
      Guard.checkCondition(source.isFolder(), source.getTarget().getPath());
      return ComparisonStatus.REMOVED;
    }

    if (!source.isFolder()) {
      return ComparisonStatus.ADDED;
    }

    // An unknown result is shown as changed.
    if (recompareResult == null || recompareResult.booleanValue()) {
      return ComparisonStatus.CHANGED;
    }

    return ComparisonStatus.EQUAL;
  }

  public NodeView getEntry() {
    return source;
  }

  // The form ConflictResolveOperation calls: the row's value is its entry.
  public NodeView getValue() {
    return getEntry();
  }

  /**
   * Computes and returns the changes for this state.
   *
   * @return the file comparison
   */
  public FileComparison computeChanges() {
    return source.createEditor(context);
  }

  public void recompare(State state, ActionSource context) {
    // The editor is created even when the filter skips the diff.
    final FileComparison comparator = computeChanges();
    // Entries the filter handles are treated as unchanged without diffing.
    if (filter.canHandle(source)) {
      recompareResult = Boolean.FALSE;
    }
    else {
      // The context passed here only reaches the warning dialog; computeChanges uses the field.
      recompareResult = compareLists(comparator.getLines1(), comparator.getLines2(), state, context);
    }
  }

  /**
   * TRUE when the diff finds changes, FALSE when none, null when the diff fails and a warning is
   * shown. A shutdown is turned into AppException instead.
   */
  private static Boolean compareLists(List list1, List list2, State state, ActionSource listener) {
    final LineDiffInput provider2 = new LineDiffInput(list1, list2);
    final List changes;
    try {
      final SequenceDiffer comparator2 = new SequenceDiffer(provider2, state.isIgnoreWhitespaces(), new NoOpMatchOptions());
      changes = comparator2.computeChanges();
    } catch (CancelException e) {
      throw new UnexpectedStateException();
    } catch (ProcessingException e) {
      MessageDialogs.showWarningDialog("Recompare", e.getMessage(), null, listener);
      return null;
    }

    return !changes.isEmpty();
  }
}
