package talvatra;

/**
 * Builds the lock command's options dialog (comment and steal-lock flag) for callOnEdt.
 */
final class LockOptionsProvider implements ParamsSupplier {
    private final ClientAdapterContext context;
    private final DelegatingDialogDisplayer displayer;

    LockOptionsProvider(LockCommand owner, ClientAdapterContext context, DelegatingDialogDisplayer displayer) {
        this.context = context;
        this.displayer = displayer;
    }

    public Object get2() {
        return new PanelView(context.getClientAdapterView(), displayer);
    }
}
