/*
 * Builds the output tree, starting disabled, together with the browser panel that drives it and a
 * RemoveRedundantAction on the same tree model, and exposes them to the caller. The tree stays
 * disabled until enable is called. disable prunes entries and turns the tree off again.
 * createOutputTab wraps the tree in a fixed-size view with a toolbar that holds the action.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JPopupMenu;

public final class OutputPane {
  private final AutoscrollTree outputTree;
  private final SelectionHelper treeModel;
  private final BrowserPanel4 handler;
  private final ConfirmableAction listener;

  public OutputPane(ProjectContext context, Cache2 cache, FocusGroupManager focusManager) {
    RootedTreeModel rootModel = new RootedTreeModel();
    // The SelectionHelper wraps the root model and is then installed as that model's root, so each
    // refers to the other. The tree is built on the root model only after this link exists.
    treeModel = new SelectionHelper(rootModel);
    rootModel.setRoot(treeModel);
    outputTree = new AutoscrollTree(rootModel);
    outputTree.setLargeModel(true);
    outputTree.setRootVisible(false);
    outputTree.setShowsRootHandles(true);
    outputTree.setCellRenderer(new ResourceCellRenderer());
    outputTree.setEnabled(false);
    outputTree.setupListeners();

    ModelSource status = context.getStatus();
    // One status source fills several roles at once, next to its repository, the shared cache and
    // the focus manager.
    handler = new BrowserPanel4(
      treeModel, cache, status, status, status.getRepository2(), status, status, status, status, focusManager);

    listener = new RemoveRedundantAction(treeModel);
  }

  public BrowserPanel4 getBrowser() {
    return handler;
  }

  public void attachPopupMenu(JPopupMenu menu) {
    outputTree.setPopupProvider(PopupProviders.forMenu(menu));
  }

  public ConfirmableAction getListener() {
    return listener;
  }

  public Resolution createPresenter(ContextMenuProvider menuProvider) {
    return OutputPresenters.create(treeModel, menuProvider, handler);
  }

  public void enable() {
    outputTree.setEnabled(true);
  }

  public void disable() {
    treeModel.removeRedundant(false);
    outputTree.setEnabled(false);
  }

  public ToolbarEntry createOutputTab() {
    ContextMenuView view = new ContextMenuView(outputTree);
    // The tree's view is fixed at 100 by 50.
    SwingUtils.setFixedSize(view, new Dimension(100, 50));
    ToolBarBuilder toolBar = ToolBarBuilder.horizontal("Output");
    toolBar.addButton(listener);
    return new ToolbarEntry("Output", view, handler.getOutputSink(), toolBar);
  }
}
