package talvatra;

/**
 * Defers a dialog's execute call so it can be handed to another thread or queue.
 */
class RunnableCall implements Runnable {
    final TagCopyOperation operation;
    final ContextMenuProvider provider;
    final Dialog dialog;

    RunnableCall(Dialog dialog, TagCopyOperation operation, ContextMenuProvider provider) {
        this.dialog = dialog;
        this.operation = operation;
        this.provider = provider;
    }

    public void run() {
        this.dialog.execute(this.operation, this.provider);
    }
}
