/*
 * Listener for selection changes, single-item changes and refreshes; a folder change is treated as
 * a selection change by default.
 */
package talvatra;

public interface ResultHandler2 {

    void onSelectionChanged(Fetcher scope);

    void onItemChanged(ChangeItem entry);

    void onRefresh();

    default void folderChanged(Fetcher scope) {
        onSelectionChanged(scope);
    }

}
