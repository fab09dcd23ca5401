/*
 * MenuVisitor that calls addDefaultItems on every visited MenuStructure and ignores every other
 * node kind.
 */
package talvatra;

class ReleasingListener implements MenuVisitor {
    final MenuStructure owner;

    ReleasingListener(MenuStructure owner) {
        this.owner = owner;
    }

    public void accept(PathSource path) {
    }

    public void accept(ActionId actionId) {
    }

    public void accept(MenuStructure menu) {
        menu.addDefaultItems();
    }

    public void accept(String text) {
    }
}
