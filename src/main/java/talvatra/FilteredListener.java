package talvatra;

/**
 * Builds a menu structure from the actions of the keymap that created it.
 */
class FilteredListener implements ViewController {
    final DefaultKeymap owner;
    private final MenuStructure menu;

    FilteredListener(DefaultKeymap owner, MenuStructure menu) {
        this.owner = owner;
        this.menu = menu;
    }

    public void addAction(ActionId id) {
        add(id);
    }

    public void add(ActionId id) {
        menu.addAction(id);
    }

    public void addSeparator() {
        menu.addSeparator();
    }

    public void addCustomItem(String title) {
        menu.addCustomItem(title);
    }

    public MenuStructure build() {
        return menu;
    }
}
