/*
 * Fills a toolbar from menu nodes: each PathSource queues a separator, each ActionId adds a button
 * for its registered handler, and MenuStructure and text nodes add nothing.
 */
package talvatra;

class ToolBarMenuVisitor implements MenuVisitor {
    final ToolBarBuilder toolBar;
    final KeyedHandlerRegistry registry;

    final MenuStructure menu;

    ToolBarMenuVisitor(MenuStructure menu, ToolBarBuilder toolBar, KeyedHandlerRegistry registry) {
        this.menu = menu;
        this.toolBar = toolBar;
        this.registry = registry;
    }

    public void accept(PathSource path) {
        toolBar.addSeparatorLater();
    }

    public void accept(ActionId actionId) {
        ConfirmableAction handler = registry.getHandler(actionId);
        // Actions with no registered handler get no button.
        if (handler == null) {
            return;
        }
        toolBar.addButton(handler);
    }

    public void accept(MenuStructure node) {
    }

    public void accept(String text) {
    }
}
