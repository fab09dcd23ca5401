package talvatra;

public final class PropertyChangeHandler extends AbstractChangeHandler {
  private final Options notifier;
  private final MergeInfo config;
  private final Cache2 editor;
  private final RevisionPanelController frame;
  private AnnotationPanel eolCalculator;

  public static PropertyChangeHandler create(ChangeDispatcher change, RevisionPanelController frame, MergeInfo mergeInfo, Cache2 cache, Options options) {
    // Returns null without a valid license, so callers must accept a missing handler.
    if (!License.getCurrent().isValid()) {
      return null;
    }
    return new PropertyChangeHandler(change, frame, cache, mergeInfo, options);
  }

  private PropertyChangeHandler(ChangeDispatcher change, RevisionPanelController frame, Cache2 cache, MergeInfo mergeInfo,
                                Options options) {
    super(change);
    this.frame = frame;
    editor = (Cache2)Guard.requireNonNull(cache);
    config = (MergeInfo)Guard.requireNonNull(mergeInfo);
    notifier = (Options)Guard.requireNonNull(options);

    setFilter(Filter.defaultFilter());
    change.register(this);
  }

  protected boolean isApplicable(ChangeDispatcher change) {
    return change.getTarget() != null;
  }

  protected void handleChange(ChangeDispatcher change) {
    if (!(change.getItem() instanceof RevisionEntry)) {
      return;
    }

    RevisionEntry entry = (RevisionEntry)change.getItem();
    ActionSource actionSource = frame.getActionSource();

    // The panel is created on first use and reused, so earlier inputs remain on the next open.
    if (eolCalculator == null) {
      eolCalculator = new AnnotationPanel(editor, frame.getContext().buildFor(frame), frame, actionSource);
    }

    Handler3 url = entry.getUrl();
    eolCalculator.setUrl(url);

    if (!MessageDialogs.showDialog(eolCalculator, actionSource)) {
      return;
    }

    Annotations annotations = eolCalculator.getAnnotations();
    boolean tracking = eolCalculator.updateTracking();
    boolean primary = eolCalculator.isPrimaryEnabled();

    // Returned annotations are checked only after the dialog is accepted. Null means nothing is
    // scheduled.
    if (annotations == null) {
      return;
    }

    RepositoryPoolFactory pool = frame.getRepositoryPool();
    AnnotateService service = AnnotateService.create(config, editor, frame.getContext().buildFor(frame), notifier);
    frame.schedule(new AnnotateJob(TargetSpec.create(url, frame.getTargetContext()), annotations, tracking, primary, pool, null, service, actionSource));
  }

  protected void handleEvent(ChangeBase change) {
    handleChange((ChangeDispatcher)change);
  }

  protected boolean accepts(ChangeBase change) {
    return isApplicable((ChangeDispatcher)change);
  }
}
