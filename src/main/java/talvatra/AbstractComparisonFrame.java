/*
 * Shows two sources side by side in a merge view, builds and reloads their comparison, and keeps
 * the frame title marked while there are unsaved changes. Subclasses supply the model and the
 * canProceed check that can block saving and reloading. onOpen creates the action holder,
 * activates it, runs the first comparison and registers with the change listener registry. onClose
 * unregisters and deactivates in that order. Each comparison installs a fresh pane controller in
 * the shared diff panel and reattaches the change count panel.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

abstract class AbstractComparisonFrame extends AbstractFrameContent implements Refreshable4, BooleanListener {
  private final CompareEditorSettings viewFactory;
  private final SessionFactory2
      options;
  private final ChangeCountPanel selectionState = new ChangeCountPanel();

  private final ItemChangeListener2 listenerRegistry;
  private final String title;
  private final CacheSettings2 leftSource;
  private final CacheSettings2 rightSource;
  private final Resolver frameProvider;
  private final ConflictColorSettings diffOptions;
  private final MergeView diffPanel;
  /**
   * Stays null until onOpen runs, so createToolBar and createMenuBar must only be called after the
   * frame has been opened.
   */
  private CompareWindowActions viewer;

  protected AbstractComparisonFrame(String title, CacheSettings2 leftSource, CacheSettings2 rightSource,
                                    Resolver frameProvider, ContextProvider context) {
    this.title = title;
    this.leftSource = leftSource;
    this.rightSource = rightSource;
    this.frameProvider = frameProvider;
    this.options = context.getSessionFactory();
    this.listenerRegistry = context.getItemChangeListener();
    ClientFactory factory = context.getClientFactory();
    this.viewFactory = CompareEditorSettings.decorate(context.getCompareEditorSettings());
    this.diffOptions = factory.getConflictColorSettings();
    this.diffPanel = new MergeView(
      new EllipsisLabel(leftSource.getTitle()),
      new EllipsisLabel(rightSource.getTitle()),
      viewFactory,
      factory.getEditorStyle(),
      diffOptions,
      factory.getPaneStyle(),
      factory.getPaneStyle()
    );
  }

  public abstract ConfirmableAction createModel();

  protected abstract void onSidesChanged(ResourceVisitor leftSide, ResourceVisitor rightSide);

  protected abstract boolean canProceed();

  /**
   * Ignored while no controller is attached; otherwise only the title and the window modified flag
   * change.
   */
  public final void onChanged(boolean stateChanged) {
    if (!hasController())
      return;
    BaseFrame frame = getDialog();
    updateFrame(stateChanged, frame);
  }

  public final JComponent createContent() {
    Dimension dimension = new Dimension(300, 400);
    diffPanel.getLeftPane().setPreferredSize(dimension);
    diffPanel.getRightPane().setPreferredSize(dimension);

    // The layout has one column: row 0 fills with the merge view, row 1 is a gap and row 2 holds
    // the change count panel at preferred height.
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addFillColumn();
    builder.addFillRow();

    builder.addRowGap();
    builder.addPrefRow();
    builder.add(diffPanel.getComponent(), 0, 0);

    builder.add(selectionState.getComponent(), 2, 0);
    return builder.getContainer();
  }

  public final JComponent createToolBar() {
    return viewer.createToolBar();
  }

  public final JMenuBar createMenuBar() {
    BaseFrame frame = getDialog();
    return viewer.createMenuBar(frame);
  }

  public void refresh() {
    diffPanel.refresh();
  }

  protected final void onOpen() {
    BaseFrame frame = getDialog();

    // Clears the modified mark before the actions and the comparison are set up.
    updateFrame(false, frame);
    MenuDescriptionListener.install(frame, selectionState);
    viewer = new CompareWindowActions(
      frame, this, leftSource, rightSource, viewFactory, diffOptions, getViewOptions(), frameProvider, options
    );

    // super.onOpen runs after the actions exist and before they are activated and the first
    // comparison is loaded.
    super.onOpen();
    viewer.activate();
    compare(leftSource, rightSource);
    // Registration comes last, so change notifications arrive only once the first comparison is
    // shown.
    listenerRegistry.onAdded(this);
  }

  protected final void onSave() throws CancelException {
    // A false canProceed turns the save into a CancelException, so super.onSave is never reached.
    if (!canProceed())
      throw new CancelException();

    super.onSave();
  }

  protected final void onClose() {
    // Unregisters before deactivating, the reverse of the order used in onOpen.
    listenerRegistry.onRemoved(this);
    viewer.deactivate();
    super.onClose();
  }

  public final MergeView getDiffPanel() {
    return diffPanel;
  }

  public final void reload() {
    // The reload is skipped silently when the subclass refuses, leaving the current comparison in
    // place.
    if (!canProceed())
      return;

    compare(leftSource, rightSource);
  }

  protected final void showComparison(FileComparison pair, boolean leftEditable, boolean rightEditable) {
    // The first color scheme flag is true for the left pane and false for the right; hasFirst and
    // hasSecond tell the controller whether each side exists.
    DualPaneController comparison = new DualPaneController(
        new DiffColorScheme(true, diffOptions), new DiffColorScheme(false, diffOptions),
        leftEditable, rightEditable, pair.hasFirst(), pair.hasSecond(), new CharBufferList(), new CharBufferList()
    );

    comparison.load(pair.getLines1(), pair.getLines2());
    diffPanel.setState(comparison);
    selectionState.attach(diffPanel, comparison);
    // Each new comparison starts unmodified, so the title loses any leading asterisk.
    onChanged(false);
  }

  private ActionSource getViewOptions() {
    return getDisplayer();
  }

  private void updateFrame(boolean stateChanged, PersistentFrame frame) {
    frame.setWindowModified(stateChanged);
    // A modified frame titled "Diff" shows "*Diff".
    frame.setTitle(stateChanged ? new StringBuffer().append('*').append(title).toString() : title);
  }

  private void compare(CacheSettings2 left, CacheSettings2 right) {
    // Encodings, contents and the combined flags of both sources go into one comparison, which
    // also receives the view options.
    FileComparison pair = FileComparison.create(
        left.getEncoding(), right.getEncoding(), left.getContent(), right.getContent(),
        CacheSettings2.combineFlags(left.getFlags(), right.getFlags()), getViewOptions()
    );

    // a side is only editable if it is backed by a file and the pair is not read-only
    showComparison(pair, left.getFile() != null && ! pair.isBinary(), right.getFile() != null && ! pair.isBinary());
    // The range task is queued on the event thread, so it runs after the comparison has been
    // installed and this call has returned.
    SwingUtilities.invokeLater(
        new ApplyRangeTask(this, pair, left, right)
    );
  }

}
