package talvatra;

/**
 * Fills the context menu of an editor for the current caret position and selection mark.
 */
interface PopupMenuPopulator {
    void addActions(MenuBuilder menu, int dot, int mark);

    default void apply(MenuBuilder menu, int dot, int mark) {
        addActions(menu, dot, mark);
    }
}
