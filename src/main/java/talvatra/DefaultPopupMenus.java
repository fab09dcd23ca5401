package talvatra;

import java.util.Set;

/**
 * The default context menus: each holds the actions registered for its tree or table, as the main
 * window's menu bar lays them out (MainMenuBuilder): its menus one after another between
 * separators, their separators and submenus (Locks, Properties) kept.
 */
final class DefaultPopupMenus implements MenuVisitor {

    static MenuStructure createDirectoryMenu() {
        return create("directoryPopupMenu", ActionRegistry.getInstance().getMainMenuKinds());
    }

    static MenuStructure createChangeSetMenu() {
        return create("changeSetPopupMenu", ActionRegistry.getInstance().getPopupKinds());
    }

    static MenuStructure createFileMenu() {
        return create("filePopupMenu", ActionRegistry.getInstance().getToolbarKinds());
    }

    private static MenuStructure create(String name, Set actions) {
        final MenuStructure menu = new MenuStructure(name);
        if (actions != null) {
            MainMenuBuilder.getMainMenu().populate(new DefaultPopupMenus(menu, actions, true));
        }
        return menu;
    }

    private final MenuStructure target;
    private final Set actions;
    private boolean bar;
    private boolean separator;

    private DefaultPopupMenus(MenuStructure target, Set actions, boolean bar) {
        this.target = target;
        this.actions = actions;
        this.bar = bar;
    }

    public void accept(PathSource item) {
        separator = true;
    }

    public void accept(ActionId id) {
        if (actions.contains(id)) {
            separate();
            target.addAction(id);
        }
    }

    /** A menu of the bar is a group of this menu; a submenu is kept when it holds an action. */
    public void accept(MenuStructure menu) {
        if (bar) {
            bar = false;
            separator = true;
            menu.accept(this);
            bar = true;
            return;
        }
        MenuStructure copy = new MenuStructure(menu.getName());
        menu.accept(new DefaultPopupMenus(copy, actions, false));
        if (copy.size() > 0) {
            separate();
            target.addSubMenu(copy);
        }
    }

    public void accept(String label) {
    }

    private void separate() {
        if (separator && target.size() > 0) {
            target.addSeparator();
        }
        separator = false;
    }
}
