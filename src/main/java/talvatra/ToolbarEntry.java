/*
 * Pairs a toolbar button with its name, its menu items and a ToolBarBuilder; each value is set
 * once in the constructor and only read back through getters.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Immutable holder for a toolbar button, its menu items and builder. ToolbarMenuFocusAdapter needs at least
 * one menu item.
 */
public final class ToolbarEntry {
    private final String name;

    private final JComponent button;

    private final Event2 menuItems;

    private final ToolBarBuilder actionProvider;


    /**
     * No argument is checked, so nulls are stored as given and returned unchanged by the getters.
     */
    public ToolbarEntry(String name, JComponent button, Event2 menuItems,
                        ToolBarBuilder actionProvider) {
        this.name = name;
        this.button = button;
        this.menuItems = menuItems;
        this.actionProvider = actionProvider;
    }


// [GETTER/SETTER] -----------------------------------------------------------

    public String getName() {
        return name;
    }

    public JComponent getButton() {
        return button;
    }

    public Event2 getMenuItems() {
        return menuItems;
    }

    public ToolBarBuilder getActionProvider() {
        return actionProvider;
    }

    /**
     * Alias of getName, so the title and name are always the same string.
     */
    public String getTitle() {
        return getName();
    }

    public JComponent getComponent() {
        return getButton();
    }
}
