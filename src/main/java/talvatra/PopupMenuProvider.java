package talvatra;

import javax.swing.JPopupMenu;

/**
 * Returns the same menu for every tree.
 */
public final class PopupMenuProvider implements ContextMenuFactory {
    private final JPopupMenu menu;

    /**
     * A null menu gives a null provider instead of an exception.
     */
    public static PopupMenuProvider wrap(JPopupMenu menu) {
        if (menu == null)
            return null;
        return new PopupMenuProvider(menu);
    }

    public PopupMenuProvider(JPopupMenu menu) {
        Guard.requireNonNull(menu);

        this.menu = menu;
    }

    public JPopupMenu createContextMenu(ResizableTable tree) {
        return menu; // no use of parameter tree
    }
}
