/*
 * A project window frame. The static open builds the window, loads content into its RepositoryView
 * and shows it. Opening the frame creates and registers a FileEditorActions builder and closing
 * unregisters it, so createMenuBar needs the frame to be open. As an OperationCallback it marks
 * the title with an asterisk when told the text panel has content, and refreshes the cached owner
 * path on completion. It also reports IO errors under the open-command logger. A save is cancelled
 * while the view is not listening.
 */
package talvatra;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public final class ProjectWindow extends AbstractFrameContent implements OperationCallback {
  private static final Logger2 OPEN_COMMAND = LoggerFactory2.getLogger("talvatra.command.open");

  public static MenuContainer getMenuBar() {
    return FileEditorActions.getMenuBar();
  }

  public static DefaultKeymap getActions() {
    return FileEditorActions.getActions();
  }

  public static Map getActionMap() {
    return FileEditorActions.getActionMap();
  }

  public static void open(ContentSource content, OutputStreamProvider options, String title, FilePath fileAlreadyOpen,
      Cache cache, ClientFactory clientFactory, TextViewSettings settings,
      LogSink logSink, MergeInfo mergeInfo, SessionFactory2 eventSource,
      WindowBounds windowBounds, Options frameOptions) throws FileNotFoundException {
    ProjectWindow window = new ProjectWindow(title, fileAlreadyOpen, clientFactory, settings, cache, mergeInfo, eventSource);
    // Content is loaded before show, so the view already has its data when the frame opens.
    window.load(content, options, logSink);

    show(window, windowBounds, frameOptions);
  }

  /**
   * Field initializers run after the superclass constructor, so getOperation here can read the
   * displayer. The constructor then hands this same store to the view.
   */
  private final ModelWrapper frameStore = new ModelWrapper(getOperation());
  private final Resolver projectModel;
  private final SessionFactory2 eventSource;
  private final String title;
  private final FilePath owner;
  private final RepositoryView mainView;
  private final Cache workspace;

  private FileEditorActions menuBuilder;

  private ProjectWindow(String title, FilePath owner, ClientFactory factory, TextViewSettings settings,
      Cache workspace, MergeInfo mergeInfo, SessionFactory2 eventSource) {
    this.title = title;
    this.mainView = new RepositoryView(this, settings, factory.getFontSettings(), factory.getColorSettings(),
        factory.getTextActionSettings(), frameStore, getOperation());
    this.projectModel = mergeInfo.getSession();
    this.eventSource = eventSource;
    this.owner = owner;
    this.workspace = workspace;
  }

  /**
   * Refreshes only the single owner path, and only when both the path and the cache were supplied.
   */
  public void onCompleted() {
    if (owner != null && workspace != null) {
      workspace.update(Collections.singletonList(owner), false);
    }
  }

  public void onError(IOException e) {
    ErrorReporter2.report(e, getOperation(), OPEN_COMMAND);
  }

  /**
   * Results that arrive while the window has no controller are ignored.
   */
  public void onResult(boolean hasTextPanelFilled) {
    if (!hasController()) {
      return;
    }

    setModified(hasTextPanelFilled, getDialog());
  }

  public ActionSource getOperation() {
    return getDisplayer();
  }

  public JComponent createToolBar() {
    return null;
  }

  public JComponent createContent() {
    return mainView.getComponent();
  }

  public JMenuBar createMenuBar() {
    return menuBuilder.createMenuBar(getDialog());
  }

  public ChangeAcceptor getContext() {
    return frameStore;
  }

  /**
   * A CancelException stops the save while the view is not listening; otherwise the base save
   * proceeds.
   */
  protected void onSave() throws CancelException {
    if (!mainView.isListening()) {
      throw new CancelException();
    }

    super.onSave();
  }

  /**
   * The window starts unmodified, and the menu builder is registered before the base open runs.
   */
  protected void onOpen() {
    BaseFrame r = getDialog();

    setModified(false, r);

    menuBuilder = new FileEditorActions(r, mainView, projectModel, eventSource);
    menuBuilder.register();

    super.onOpen();
  }

  /**
   * After this, the builder is null until onOpen runs again, so createMenuBar must not be called
   * in between.
   */
  protected void onClose() {
    menuBuilder.unregister();
    menuBuilder = null;

    super.onClose();
  }

  protected void load(ContentSource content, OutputStreamProvider options, LogSink logSink) throws FileNotFoundException {
    Guard.requireNonNull(content);
    mainView.load(content, options, logSink);
  }

  private void setModified(boolean modified, PersistentFrame frame) {
    frame.setWindowModified(modified);
    // For the title "Repo", a modified window shows "*Repo", and clearing the flag restores
    // "Repo".
    frame.setTitle(modified ? new StringBuffer().append('*').append(title).toString() : title);
  }
}
