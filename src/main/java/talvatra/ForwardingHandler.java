/*
 * Command handler whose execute builds an ActionDelegate from this handler, the callback's view
 * state, the listener's owner and three of the call's arguments. The callback's listener wraps
 * that delegate as a task, which then runs with the value listener and cancel token.
 */
package talvatra;

class ForwardingHandler implements CommandHandler {
    final CommandHandler delegate;
    final ResultCallback context;

    ForwardingHandler(ResultCallback context, CommandHandler delegate) {

        this.context = context;
        this.delegate = delegate;
    }

    public void execute(Context m, ClientHolder originProvider, ChangeObserver handler, Callbacks node, DoubleValueListener parentF,
            CancelToken externalF) {
        context.listener
                .wrapTask(new ActionDelegate(ForwardingHandler.this, context.context.getViewState(),
                        context.listener.getOwner(), m, handler, node))
                .execute(parentF, externalF);
    }
}
