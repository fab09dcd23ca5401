/*
 * Declares creating a selection view from items, plus refresh and handler attachment.
 */
package talvatra;

public interface ViewFactory {

    ExclusiveSelectionItem createView(FlatItemList items, FocusGroupManager selectionManager);

    void refresh();

    void attach(RevisionedEntryHandler handler);
}
