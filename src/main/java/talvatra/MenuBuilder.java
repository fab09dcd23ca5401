/*
 * Fills a Swing menu one item at a time. It gives every action and submenu item a mnemonic and
 * inserts separators only between real items.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class MenuBuilder {
    private final MnemonicAssigner tracker = MnemonicAssigner.create();
    private final JMenu menu;
    private final boolean compact;
    /**
     * A pending request, honoured just before the next item is added, so a menu never starts or
     * ends with a separator.
     */
    private boolean needsSeparator;

    public MenuBuilder(JMenu menu, boolean compact) {
        this.menu = menu;
        this.compact = compact;
    }

    public MenuBuilder(String title, boolean compact) {
        this(new JMenu(title), compact);
    }

    public boolean isEmpty() {
        return menu.getItemCount() == 0;
    }

    /**
     * Requests nothing on an empty menu; a request stays pending until an item follows it.
     */
    public void markSeparator() {
        needsSeparator = menu.getItemCount() > 0;
    }

    public void addAction(ConfirmableAction action) {
        Guard.requireNonNull(action);
        addPendingSeparator();
        JMenuItem item = createItem(action);
        menu.add(item);
        tracker.addButton(item);
    }

    public void addActionIfPresent(ConfirmableAction action) {
        if (action == null)
            return;
        addAction(action);
    }

    public void addSubmenu(JMenu submenu) {
        Guard.requireNonNull(submenu);
        addPendingSeparator();
        menu.add(submenu);
        tracker.addButton(submenu);
    }

    /**
     * The title must have text after trimming. Disabled items take no mnemonic.
     */
    public void addDisabledItem(String title) {
        Guard.checkCondition(Formatter2.trimToNull(title) != null);
        addPendingSeparator();
        JMenuItem item = new JMenuItem(title);
        item.setEnabled(false);
        menu.add(item);
    }

    /**
     * Finishes mnemonic assignment on every call, so call it only after all items are added.
     */
    public JMenu getMenu() {
        tracker.finish();
        return menu;
    }

    private JMenuItem createItem(ConfirmableAction action) {
        if (compact)
            return ActionComponentFactory2.createMenuItem(action);
        else
            return ActionComponentFactory2.createIconMenuItem(action);
    }

    private void addPendingSeparator() {
        if (!needsSeparator)
            return;
        menu.addSeparator();
        needsSeparator = false;
    }

}
