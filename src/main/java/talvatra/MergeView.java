/*
 * Two-pane compare view that builds left and right BlockSlider panes with change-marker bars and
 * links them in a PaneGroup for synchronized scrolling. It also wires next and previous diff
 * actions, caret and popup helpers, zoom by mouse wheel, and a DocumentChangeNotifier that drives
 * re-comparison. setState binds a DualPaneController's two trees and editability and gives the
 * notifier a new ComparisonLoader. setLayout rebuilds the hosted component from a LayoutMode and
 * updates every registered LayoutModeAction. shutdown disposes both editors and stops the
 * notifier.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

public final class MergeView implements ViewFactory2 {
  /**
   * Holds LayoutModeAction objects only, since setLayout casts each one; as a HashSet it ignores
   * duplicates and notifies in no fixed order.
   */
  private final Set listeners = new HashSet();
  private final BorderedPanel container = new BorderedPanel();
  private final BlockSlider leftPane;
  private final ChangeMarkerBar leftScroll;
  private final BlockSlider rightPane;
  private final ChangeMarkerBar rightScroll;
  private final DocumentChangeNotifier refresher;
  private final ComponentBinder diffBinder;
  private final ConfirmableAction nextDiffAction;
  private final ConfirmableAction previousDiffAction;
  private final ConflictBlockPanel diffHighlighter;
  private final MergeAction leftCaretAction;
  private final MergeAction rightCaretAction;
  private final PaneGroup scrollSync;
  private final CompareEditorSettings window;
  private final AnnotateModel prefs;
  private final JComponent leftComponent;
  private final JComponent rightComponent;
  /**
   * Null until setState is first called, so getState returns null before then.
   */
  private DualPaneController state;
  private LayoutMode layout;

  public MergeView(final JComponent accessibleLeftComponent, final JComponent accessibleRightComponent, final CompareEditorSettings window, final Labeled2 actions, final ColorScheme colors, final ToggleOptions options, final AnnotateModel prefs) {
    Guard.requireNonNull(actions);
    Guard.requireNonNull(options);
    leftComponent = Guard.requireNonNull(accessibleLeftComponent);
    rightComponent = Guard.requireNonNull(accessibleRightComponent);
    this.window = Guard.requireNonNull(window);
    this.prefs = Guard.requireNonNull(prefs);

    final ColorSchemeAdapter adapter = new ColorSchemeAdapter(window, actions, colors);

    leftPane = BlockSlider.createLeft(adapter, options);
    // Each editor stays disabled until setState enables it according to the controller's
    // editability.
    leftPane.getEditor().setEnabled(false);
    leftScroll = new ChangeMarkerBar(leftPane);
    leftPane.getEditor().initHandlers();
    SwingUtils.setFixedSize(leftPane.getComponent(), new Dimension(100, 100));
    rightPane = BlockSlider.createRight(adapter, options);
    rightPane.getEditor().setEnabled(false);
    rightScroll = new ChangeMarkerBar(rightPane);
    rightPane.getEditor().initHandlers();
    SwingUtils.setFixedSize(rightPane.getComponent(), new Dimension(100, 100));
    leftPane.getEditor().setPopupPopulator(new NextRightStep(this));
    rightPane.getEditor().setPopupPopulator(new NextLeftStep(this));
    scrollSync = new PaneGroup(leftPane, rightPane);
    diffHighlighter = new ConflictBlockPanel(leftPane, rightPane, prefs);
    diffBinder = ComponentBinder.bind(new HitTestFactory(), scrollSync);
    nextDiffAction = ActionFactory5.createNextDiffAction(diffBinder);
    previousDiffAction = ActionFactory5.createPreviousDiffAction(diffBinder);
    new CaretScrollSynchronizer(this);
    ZoomMouseWheelListener.install(diffHighlighter, scrollSync);
    leftCaretAction = new DefaultView(this);
    rightCaretAction = new ConfiguredPane(this);
    refresher = new DocumentChangeNotifier(this, 250);
    // Called last so that layout.createView receives a fully wired view; no layout listeners exist
    // yet at this point.
    setLayout(LayoutMode.SIDE_BY_SIDE);
  }

  public PaneGroup getLinker() {
    return scrollSync;
  }

  /**
   * A fragment without a peer yields null; otherwise the nearest range is searched in the given
   * pane's document.
   */
  public PairProvider findRange(final BlockSlider pane, final Fragment position) {
    final Fragment target = position.getPeer();

    if (target == null) {
      return null;
    }
    return TreeNodeSearch.findNearest(pane.getDocument(), target);
  }

  public BlockSlider getLeftPane() {
    return leftPane;
  }

  public EditorContainer getLeftEditor() {
    return leftPane.getEditor();
  }

  public BlockSlider getRightPane() {
    return rightPane;
  }

  public EditorContainer getRightEditor() {
    return rightPane.getEditor();
  }

  public ChangeMarkerBar getLeftScroll() {
    return leftScroll;
  }

  public ChangeMarkerBar getRightScroll() {
    return rightScroll;
  }

  public ConflictBlockPanel getDiffHighlighter() {
    return diffHighlighter;
  }

  public ConfirmableAction getNextDiffAction() {
    return nextDiffAction;
  }

  public ConfirmableAction getPreviousDiffAction() {
    return previousDiffAction;
  }

  public MergeAction getLeftCaretAction() {
    return leftCaretAction;
  }

  public MergeAction getRightCaretAction() {
    return rightCaretAction;
  }

  public DualPaneController getState() {
    return state;
  }

  public void addCaretListener2(final RangeListener listener) {
    final CaretTracker forwarder = new CaretTracker(this, listener);

    leftPane.getEditor().addCaretListener(forwarder);
    rightPane.getEditor().addCaretListener(forwarder);
    // The listener gets an initial (0, 0) range before any caret moves.
    listener.rangeChanged(0, 0);
  }

  public CompareEditorSettings getWindow() {
    return window;
  }

  public void setState(final DualPaneController state) {
    Guard.requireNonNull(state);

    this.state = state;
    // Documents are set before the editors are enabled and the diff binder is refreshed, and the
    // notifier is retargeted last with a loader for the new state.
    leftPane.setDocument(state.getLeftTree());
    rightPane.setDocument(state.getRightTree());
    leftPane.getEditor().setEnabled(state.isLeftEditable());
    rightPane.getEditor().setEnabled(state.isRightEditable());
    diffBinder.refresh();
    refresher.setTarget(new ComparisonLoader(this, state, window));
  }

  public AnnotateModel getPrefs() {
    return prefs;
  }

  public void setLayout(final LayoutMode layout) {
    this.layout = layout;

    // The old view is removed before the new one is added, and revalidate lays out the container
    // again; a repaint happens only when an enclosing window is found.
    container.removeAll();
    container.addCenter(layout.createView(this));
    container.revalidate();

    final Window window = SwingUtils.getWindow(container);

    if (window != null) {
      window.repaint();
    }
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      final LayoutModeAction toggle = (LayoutModeAction) i.next();

      toggle.select(layout);
    }

  }

  /**
   * A "main" component that contains the compare view.
   */
  public JComponent getComponent() {
    return container;
  }

  /**
   * Redraws both editors with the current settings and compares again at once, as after an edit.
   */
  public void refresh() {
    leftPane.getEditor().refreshAll();
    rightPane.getEditor().refreshAll();
    refresher.scheduleNow();
  }

  public void shutdown() {
    leftPane.getEditor().dispose();
    rightPane.getEditor().dispose();
    refresher.stop();
  }

  public void addListener(final LayoutModeAction listener) {
    Guard.requireNonNull(listener);
    listeners.add(listener);
    // A new listener is synced to the current layout at once.
    listener.select(layout);
  }

  JComponent getLeftComponent() {
    return leftComponent;
  }

  JComponent getRightComponent() {
    return rightComponent;
  }

  public PairProvider resolveSource(final BlockSlider pane, final Revision pos) {
    // pos must be a Fragment; any other Revision type throws ClassCastException.
    return findRange(pane, (Fragment) pos);
  }
}
