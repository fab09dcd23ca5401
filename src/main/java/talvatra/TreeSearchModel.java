package talvatra;

/**
 * Rows of a tree that type-ahead search walks through, and the filter a search text turns into.
 */
public interface TreeSearchModel {
    StringFilter createFilter(String searchText);

    int getRowCount();

    boolean matches(StringFilter filter, int row);
}
