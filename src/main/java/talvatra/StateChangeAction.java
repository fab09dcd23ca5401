/*
 * Comparison frame whose model is a SaveAction tied to this frame and its displayer; a close
 * proceeds only if that SaveAction confirms. startAction checks its required arguments and hands a
 * BackgroundTask to EdtCheck.runOnEdt. When the sides change, at most one of the two documents may
 * be non-null. The SaveAction is then pointed at that document with the caret handler of its
 * editor (left for mine, right for theirs), or at null for both.
 */
package talvatra;

public final class StateChangeAction extends AbstractComparisonFrame {
  /**
   * A field initializer, so it runs after the superclass constructor returns.
   */
  private final SaveAction stateHandler = new SaveAction(this, this.getDisplayer());

  public static void startAction(final String task, final CacheSettings2 leftSettings, final CacheSettings2 rightSettings, final ContextProvider contextProvider, final Resolver resolver, final Options options) {
    Guard.requireNonNull(task);
    Guard.requireNonNull(leftSettings);
    Guard.requireNonNull(rightSettings);
    Guard.requireNonNull(options);
    // The resolver is not checked and is passed on as given.
    Guard.requireNonNull(contextProvider);
    EdtCheck.runOnEdt(new BackgroundTask(task, leftSettings, rightSettings, resolver, contextProvider, options));
  }

  StateChangeAction(final String verb, final CacheSettings2 leftSettings, final CacheSettings2 rightSettings, final Resolver resolver, final ContextProvider contextProvider) {
    super(CompareStrings.getCompareTitle(verb), leftSettings, rightSettings, resolver, contextProvider);
  }

  public ConfirmableAction createModel() {
    return this.stateHandler;
  }

  protected boolean canProceed() {
    return this.stateHandler.confirmClose();
  }

  protected void onSidesChanged(final ResourceVisitor mineDocument, final ResourceVisitor theirsDocument) {
    // Precondition: passing both documents fails this check.
    Guard.checkCondition(mineDocument == null || theirsDocument == null);
    final ResourceVisitor usedDocument;
    final DocumentUndoTracker undoTracker;

    if (mineDocument != null) {
      undoTracker = this.getDiffPanel().getLeftEditor().getCaretHandler();
      usedDocument = mineDocument;
    } else if (theirsDocument != null) {
      undoTracker = this.getDiffPanel().getRightEditor().getCaretHandler();
      usedDocument = theirsDocument;
    } else {
      undoTracker = null;
      usedDocument = null;
    }

    this.stateHandler.setDocument(undoTracker, usedDocument);
  }

  public void refresh() {
    super.refresh();
  }

  /**
   * The BackgroundTask argument is not used; this only delegates.
   */
  StateChangeAction(final String verb, final CacheSettings2 leftSettings, final CacheSettings2 rightSettings, final Resolver resolver, final ContextProvider contextProvider, final BackgroundTask backgroundTask) {
    this(verb, leftSettings, rightSettings, resolver, contextProvider);
  }
}
