package talvatra;

/**
 * A search result: a named document and how well it matches the search.
 */
public interface ScoredItem {
    double getScore();

    String getName();
}
