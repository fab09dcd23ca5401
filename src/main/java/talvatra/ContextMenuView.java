/*
 * Wraps an AutoscrollTree in a scroll pane locked to its preferred size, and builds the popup menu
 * from the tree's provider, falling back to the inherited menu when the tree has no provider.
 */
package talvatra;

import javax.swing.JPopupMenu;

/**
 * A view for a {@link talvatra.Tree} that provides its popup-menu ({@link #getPopupMenu}).
 */
public class ContextMenuView extends NoFocusScrollPane {

  private final AutoscrollTree model;

  public ContextMenuView(AutoscrollTree tree) {
    super(tree);
    model = tree;
    SwingUtils.lockSizeToPreferred(this);
  }

  public JPopupMenu getPopupMenu() {
    PopupMenuFactory popupMenuProvider = model.getPopupProvider();

    if (popupMenuProvider == null) {
      return super.getPopupMenu();
    }

    return popupMenuProvider.createPopupMenu(model);
  }

  public AutoscrollTree getModel() {
    return model;
  }

}
