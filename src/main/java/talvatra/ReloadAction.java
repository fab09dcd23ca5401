/*
 * Action named with the directory chooser's refresh text that refreshes its required target when
 * run.
 */
package talvatra;

final class ReloadAction extends ConfirmableAction {
    private final Refreshable source;

    public ReloadAction(final Refreshable source) {
        Guard.requireNonNull(source);
        this.source = source;
        setName(Messages.getDirectoryChooserRefresh());
    }

    public void run() {
        source.refresh();
    }
}
