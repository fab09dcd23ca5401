/*
 * Opens an annotation dialog for the selected tree node and, when it is accepted with annotations,
 * hands an AnnotateJob to the frame. perform and isEnabledFor cast the generic change to
 * TreeSelectionProvider and delegate to handleChange and isApplicable. The handler is enabled for
 * any selected node, but it acts only on a ResourceNode. The dialog panel is kept in a field and
 * reused across runs.
 */
package talvatra;

public final class PropertyChangeHandler extends AbstractChangeHandler {
  private final Options notifier;
  private final MergeInfo config;
  private final Cache2 editor;
  private final RevisionPanelController frame;
  private AnnotationPanel eolCalculator;

  public static PropertyChangeHandler create(TreeSelectionProvider change, RevisionPanelController frame, MergeInfo mergeInfo, Cache2 cache, Options options) {
    // Returns null without a valid license, so callers must accept a missing handler.
    if (!License.getCurrent().isValid()) {
      return null;
    }
    // The constructor takes cache before mergeInfo, which is the reverse of this method's
    // parameter order.
    return new PropertyChangeHandler(change, frame, cache, mergeInfo, options);
  }

  private PropertyChangeHandler(TreeSelectionProvider change, RevisionPanelController frame, Cache2 cache, MergeInfo mergeInfo,
                                Options options) {
    // frame is stored without a null check, unlike the other three collaborators. Registration
    // comes last, after every field is set.
    super(change);
    this.frame = frame;
    editor = Guard.requireNonNull(cache);
    config = Guard.requireNonNull(mergeInfo);
    notifier = Guard.requireNonNull(options);

    setIcon(Filter.getAnnotateIcon());
    change.register(this);
  }

  protected boolean isApplicable(TreeSelectionProvider change) {
    return change.getSelectedNode() != null;
  }

  protected void handleChange(TreeSelectionProvider change) {
    // A selected node that is not a ResourceNode passes isApplicable but is ignored here without
    // feedback.
    if (!(change.getSelectedNode() instanceof ResourceNode)) {
      return;
    }

    ResourceNode entry = change.getSelectedNode();
    ActionSource actionSource = frame.getActionSource();

    // The panel is created on first use and reused, so earlier inputs remain on the next open.
    if (eolCalculator == null) {
      eolCalculator = new AnnotationPanel(editor, frame.getWorkspace().createPanel(frame), frame, actionSource);
    }

    Handler3 url = entry.getUrl();
    eolCalculator.setUrl(url);

    if (!MessageDialogs.showDialog(eolCalculator, actionSource)) {
      return;
    }

    // All three values are read from the panel after the dialog closes, so they reflect the user's
    // final input.
    Annotations annotations = eolCalculator.getAnnotations();
    boolean tracking = eolCalculator.updateTracking();
    boolean primary = eolCalculator.isPrimaryEnabled();

    // Returned annotations are checked only after the dialog is accepted. Null means nothing is
    // scheduled.
    if (annotations == null) {
      return;
    }

    RepositoryPoolFactory pool = frame.getDataSource();
    // The service is given a newly created workspace panel rather than the one the dialog uses.
    AnnotateService service = AnnotateService.createDetached(config, editor, frame.getWorkspace().createPanel(frame), notifier);
    // The job targets the node's URL, pegged at the frame's current revision.
    frame.onItemSelected(new AnnotateJob(PegRevision.of(url, frame.getRevision()), annotations, tracking, primary, pool, null, service, actionSource));
  }

  protected void perform(ChangeBase change) {
    handleChange((TreeSelectionProvider)change);
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return isApplicable((TreeSelectionProvider)change);
  }
}
