package talvatra;

import javax.swing.JPopupMenu;

/**
 * Popup menu factories for trees.
 */
final class PopupProviders {

    /**
     * Shows the given menu for every node.
     */
    static PopupMenuFactory forMenu(final JPopupMenu menu) {
        return new PopupMenuFactory() {
            public JPopupMenu createPopupMenu(AutoscrollTree tree) {
                return menu;
            }
        };
    }

    private PopupProviders() {
    }
}
