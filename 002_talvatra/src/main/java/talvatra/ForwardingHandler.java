package talvatra;

/**
 * Runs the delegate asynchronously through the context's executor, tagged with the view's current
 * action id.
 */
class ForwardingHandler implements CommandHandler {
    final CommandHandler delegate;
    final ResultCallback context;

    ForwardingHandler(ResultCallback context, CommandHandler delegate) {

        this.context = context;
        this.delegate = delegate;
    }

    public void execute(Context m, ClientHolder originProvider, ChangeObserver handler, Callbacks node, DoubleValueListener parentF,
            CancelToken externalF) {
        // The context's settings are read at execution time, not at construction.
        context.executor
                .submit(new ActionDelegate(ForwardingHandler.this, context.view.getSettings().getActionId(),
                        context.executor.getEvents(), m, handler, node))
                .start(parentF, externalF);
    }
}
