package talvatra;

/**
 * Action that asks its source to refresh; the source may not be null.
 */
final class ReloadAction extends ConfirmableAction {
    private final ReloadSource source;

    public ReloadAction(final ReloadSource source) {
        Guard.requireNonNull(source);
        this.source = source;
        setName(Messages.getDirectoryChooserRefresh());
    }

    public void run() {
        source.refresh();
    }
}
