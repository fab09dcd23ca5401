package talvatra;

final class SearchHistoryProvider implements ResultProvider {
    /**
     * Returns a fresh, empty history on every call.
     */
    public SettingsSerializable provide() {
        return new SearchHistory();
    }
}
