package talvatra;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * The change report window: the changed files of a revision or of the local changes, each with its
 * compare view. The installer given to open attaches the report's file actions; the compare job
 * hands the files in through accept.
 */
public final class RevisionView extends AbstractToolPanel implements ContextSource {
  private final String title;
  private final MergeInfo mergeInfo;
  private final Cache2 services;
  private final KeyedHandlerRegistry handlers;
  private final WorkingCopyView view;

  private ChangeReportActions actions;

  /**
   * @param disposeOnClose disposes the task queue when the window is closed.
   */
  public RevisionView(ContextBundle bundle, TableContext tableContext, String title, CommandQueueController queue,
                      boolean disposeOnClose, MergeInfo mergeInfo, Cache2 services) {
    super(queue, disposeOnClose);

    this.title = title;
    this.mergeInfo = mergeInfo;
    this.services = Guard.requireNonNull(services);
    this.handlers = new KeyedHandlerRegistry();
    this.view = new WorkingCopyView(bundle.getTarget(), bundle.getLocation(), new IconSources(), bundle.getItems(), tableContext,
        getDisplayer(), new ModelWrapper(getDisplayer()), ChangeReportActions.getActionSet(), handlers);
  }

  /**
   * The installer attaches the file actions before the window is shown, so its menus and toolbar
   * hold them.
   */
  public void open(Options options, WindowBounds bounds, Refreshable8 installer) {
    installer.refresh();
    show(this, bounds, options);
  }

  /**
   * Binds the action to the id in the report's action set; the default action also runs on a
   * double-click in the file list.
   */
  public void register(ActionId id, ConfirmableAction action, boolean defaultAction) {
    handlers.registerWith(id, action, ChangeReportActions.getActionSet());
    if (defaultAction && action != null) {
      DoubleClickListener.install(view.getResources().getTable(), action);
    }
  }

  public SelectionState getSelectionState() {
    return view.getMenuBuilder().getPanelSettings();
  }

  public EventSink2 getContext() {
    return getOwner();
  }

  // The forms the local changes registrar calls: attach is register, getModel getSelectionState,
  // getController getContext and getSource getOptions.
  public void attach(ActionId id, ConfirmableAction action, boolean defaultAction) {
    register(id, action, defaultAction);
  }

  public SelectionState getModel() {
    return getSelectionState();
  }

  public EventSink2 getController() {
    return getContext();
  }

  public ActionSource getSource() {
    return getOptions();
  }

  /**
   * The files are shown on the event dispatch thread.
   */
  public void accept(ItemGroup group) {
    EdtCheck.runOnEdt(new ShowFrameTask(this, group));
  }

  protected JComponent createContent2() {
    return view.createComponent();
  }

  protected void setActive(boolean active) {
  }

  public JMenuBar createMenuBar() {
    return actions.getMenuBar(getDialog());
  }

  public JComponent createToolBar() {
    return actions.createReportPanel();
  }

  /**
   * The report's actions need the frame, so they exist only from here on; menu and toolbar are
   * created after this.
   */
  protected void onOpen() {
    final BaseFrame frame = getDialog();
    frame.setTitle(title);

    // The services are the application's settings facade, which is also the operation environment
    // the report's menus take their accelerators from.
    actions = new ChangeReportActions(handlers, frame, view, mergeInfo.getSession(), (ViewContext3) services);

    super.onOpen();
  }

  // accessors for ShowFrameTask
  static WorkingCopyView getController(RevisionView view) {
    return view.view;
  }

  static JFrame getFrame(RevisionView view) {
    return view.getDialog();
  }
}
