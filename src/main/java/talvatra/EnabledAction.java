/*
 * Action that resets the panel's search and shows its search component; it is enabled only while
 * the panel's search text is non-null, rechecked through a listener on the panel and through
 * refreshEnabled.
 */
package talvatra;

final class EnabledAction
        extends ConfirmableAction {
    private final OwnerPanel source;

    public EnabledAction(OwnerPanel source) {
        this.source = source;
        setName(Messages.getFindShowAll());
        setShortDescription(Messages.getFindShowAllToolTip());
        source.addListener(new ChangeListenerAdapter(this));
        updateEnabled();
    }

    public void run() {
        source.resetSearch();
        source.getSearchComponent().setVisible(true);
    }

    private void updateEnabled() {
        setEnabled(source.getSearchText() != null);
    }

    static void refreshEnabled(EnabledAction a) {
        a.updateEnabled();
    }
}
