/*
 * Result provider that returns a new SearchHistory on every call.
 */
package talvatra;

final class SearchHistoryProvider implements ResultProvider {
    public Handler2 provide() {
        return new SearchHistory();
    }
}
