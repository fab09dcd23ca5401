/*
 * Builds a commit view from two areas stacked in one vertical split pane. The editor area pairs
 * the refresher's selection view with a read-only HTML commit-message pane. The history area shows
 * directory and file panes over a ConflictTreeController's tree and table. The split pane starts
 * empty: showTop installs only the editor area, and showBoth adds the history area below it. A
 * Controller and two FilteredSelection objects share the same selection and pane states, while
 * subclasses supply findView, buildItems and canCommit.
 */
package talvatra;

import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

public abstract class CommitPanel2 extends AbstractToolPanel {

  private final ExclusiveSelectionItem topPanelState;
  private final ExclusiveSelectionItem bottomPanelState;
  private final ConflictTreeController viewModel;
  private final ViewFactory refresher;

  private final JComponent editorPanel;
  private final JComponent historyPanel;
  private final JSplitPane splitPane;
  private final Controller controller5;
  private final FilteredSelection primaryAction;
  private final FilteredSelection secondaryAction;
  private final RepositoryLocation context;

  public abstract Handler3 findView(RevisionedEntry entry);
  public abstract List buildItems(boolean one, boolean two);
  public abstract boolean canCommit();

  /**
   * Hook for subclasses; the default hands the task back unchanged.
   */
  public SessionTask2 wrapTask(SessionTask2 task) {
    return task;
  }

  protected CommitPanel2(RepositoryLocation location, ViewFactory refresher, AnnotateService annotateService, ChangeEntry2 entry) {
    super(CommandQueueController.createDefault(), true);

    // location and refresher are checked before use. location supplies the base for the tree
    // controller and the fallback view in updateView.
    context = Guard.requireNonNull(location);
    Guard.requireNonNull(refresher);
    viewModel = new ConflictTreeController(location.getBase(), annotateService.getResolver());

    // One item list and one focus manager are passed to every pane built below, and the focus
    // manager also goes to the Controller.
    FlatItemList items = new FlatItemList();
    this.refresher = refresher;
    
    JTextComponent component = createMessageComponent(refresher, annotateService.getModel());

    FocusGroupManager focus = new FocusGroupManager();
    ExclusiveSelectionItem selection = refresher.createView(items, focus);
    NoFocusScrollPane scrollPane = NoFocusScrollPane.create(component, new Dimension(150, 50));
    editorPanel = createSplitPane(selection, ExclusiveSelectionItem.create(LogLabels.commitMessageLabel(), null, scrollPane, Collections.singleton(component), Collections.EMPTY_SET, items, "commit-message", focus));

    FlagChange tree = viewModel.getTree();

    this.topPanelState = TreeNavigation.createDirectoriesPane(tree, items, null, focus);
    this.bottomPanelState = TreeNavigation.createFilesPane(tree, items, null, focus);

    this.historyPanel = SplitPaneFactory.createSplitPane(tree.getTree(), tree.getTable(),
                                                    this.topPanelState,
                                                    this.bottomPanelState);

    // Created with no children; nothing shows until showTop or showBoth sets its components.
    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    // A resize weight of 1.0 gives all extra height to the top component, the editor area.
    splitPane.setResizeWeight(1.0d);
    refresher.attach(new ListenerAdapter(this));
    controller5 = new Controller(getOwner(), getOptions(), location, this,
                                               viewModel, annotateService,
                                               selection,
                                               topPanelState, bottomPanelState, focus, entry);
    // Both actions see the same selection and pane states and differ only in their two flags,
    // (true, false) versus (false, true).
    primaryAction = new FilteredSelection(controller5, true, false, selection, topPanelState, bottomPanelState);
    secondaryAction = new FilteredSelection(controller5, false, true, selection, topPanelState, bottomPanelState);
  }


  protected final JComponent createContent2() {
    return splitPane;
  }

  protected void setActive(boolean active) {
    controller5.setActive(active);
  }


  protected final Controller getController() {
    return controller5;
  }


  public final ConflictTreeController getViewModel() {
    return viewModel;
  }

  public final boolean isBottomVisible() {
    // True only while showBoth's layout is in place, since showTop clears the bottom.
    return splitPane.getBottomComponent() == historyPanel;
  }


  protected final WorkspaceModel getPrimaryAction() {
    return primaryAction;
  }

  protected final FilteredSelection getSecondaryAction() {
    return secondaryAction;
  }

  public final RepositoryLocation getContext() {
    return this.context;
  }

  public final void showTop() {
    // If either history pane state reports selected, the refresher refreshes before the history
    // area is removed.
    if (topPanelState.isSelected() || bottomPanelState.isSelected()) {
      refresher.refresh();
    }

    // The identity checks skip the set calls when the component is already in place.
    if (splitPane.getTopComponent() != editorPanel) {
      splitPane.setTopComponent(editorPanel);
    }

    if (splitPane.getBottomComponent() != null) {
      splitPane.setBottomComponent(null);
    }
  }

  public final void showBoth() {
    if (splitPane.getTopComponent() != editorPanel) {
      splitPane.setTopComponent(editorPanel);
    }

    if (splitPane.getBottomComponent() != historyPanel) {
      splitPane.setBottomComponent(historyPanel);
    }
  }


  private void updateView(RevisionedEntry entry) {
    // For a null entry, or when findView returns null, the view passed on is context.getThird().
    final Handler3 view = entry != null ? findView(entry) : null;


    this.viewModel.setSelection(entry, view != null ? view : this.context.getThird());
  }

  private JSplitPane createSplitPane(CollapsiblePanel top, CollapsiblePanel bottom) {
    JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, top, bottom);

    // Extra width goes to the left pane, the refresher's selection view.
    pane.setResizeWeight(1.0d);

    return pane;
  }


  private static JTextComponent createMessageComponent(ViewFactory refresher, Access access) {
    JEditorPane pane = new JEditorPane();

    pane.setContentType("text/html");
    pane.setEditable(false);
    pane.addHyperlinkListener(new BrowserLauncher());

    // Makes the HTML renderer use the pane's own font, here a JTextArea's default font, instead of
    // the HTML default.
    pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    pane.setFont(new JTextArea().getFont());

    refresher.attach(new DescriptionListener(access, pane));

    return pane;
  }


  /**
   * Static entry point for package code that holds a panel but cannot reach the private
   * updateView.
   */
  static void updateViewFor(CommitPanel2 panel, RevisionedEntry entry) {
    panel.updateView(entry);
  }

  /**
   * getTreeController, labelFor and getDefaults are plain aliases of getViewModel, findView and
   * getContext.
   */
  public final ConflictTreeController getTreeController() {
    return getViewModel();
  }

  public final Handler3 labelFor(RevisionedEntry entry) {
    return findView(entry);
  }

  public final RepositoryLocation getDefaults() {
    return getContext();
  }
}
