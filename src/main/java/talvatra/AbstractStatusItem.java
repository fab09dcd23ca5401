package talvatra;

/**
 * The refresh item of a transactions view: running it refreshes the transactions related to its
 * owner, it is checked while a refresh runs, and subclasses show the refresh status text.
 */
abstract class AbstractStatusItem extends ConfirmableAction {
    private final ChangeSetTracker owner;
    private final TransactionRefresher refresher;

    protected AbstractStatusItem(ActionContext context, ChangeSetTracker owner, TransactionRefresher refresher) {
        this.owner = Guard.requireNonNull(owner);
        this.refresher = Guard.requireNonNull(refresher);
        setName(TransactionStrings.refreshLabel());
        setShortDescription(TransactionStrings.refreshTooltip());
        setSelectable(true);
    }

    public void run() {
        refresher.refreshRelated(owner, CacheProcessingMode.UPDATE_CACHES, true);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public abstract void setText(String text);

    protected final void setDescription(String text) {
        setShortDescription(text);
    }
}
