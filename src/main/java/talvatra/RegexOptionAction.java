/*
 * Selectable action that switches whether the search pattern is treated as a regular expression.
 * The setting lives in the search box's SearchHistory when one exists, and in a local field
 * otherwise. Running the action flips the setting, rebuilds the search box and refreshes its
 * selection.
 */
package talvatra;

final class RegexOptionAction extends ConfirmableAction {

    private final OwnerPanel searchBox;

    private boolean useRegex;

    public RegexOptionAction(OwnerPanel searchBox) {
        this.searchBox = searchBox;
        setName("Regular Expressions");
        setShortDescription("Interpret the search pattern as regular expression.");
        setSelectable(true);
        searchBox.addObserver(new RegexOptionSyncObserver(this));
        syncSelected();
    }

    public void run() {
        SearchHistory history = searchBox.getFilter();
        // With a history, the new value is the inverse of the history's flag and also overwrites
        // the local field, so a history value of false makes both true; without a history, only
        // the local field flips.
        useRegex = history != null ? !history.isRegularExpressions() : !useRegex;
        if (history != null)
            history.setRegularExpressions(useRegex);
        searchBox.rebuild();
        searchBox.refreshSelection();
    }

    public boolean isRegexEnabled() {
        SearchHistory history = searchBox.getFilter();
        return history != null ? history.isRegularExpressions() : useRegex;
    }

    private void syncSelected() {
        SearchHistory history = searchBox.getFilter();
        final boolean useRegex = this.useRegex;
        // The selected state comes from the same place isRegexEnabled reads, so the toggle shows
        // whichever setting is in effect.
        setSelectedState(history != null ? history.isRegularExpressions() : useRegex);
    }

    static void syncAfterChange(RegexOptionAction regexAction) {
        regexAction.syncSelected();
    }
}
