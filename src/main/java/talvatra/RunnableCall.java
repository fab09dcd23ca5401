/*
 * Bundles a dialog, a command handler and a provider, so that dialog.invoke(operation, provider)
 * can be run later through Runnable.
 */
package talvatra;

class RunnableCall implements Runnable {
    final CommandHandler operation;
    final ContextMenuProvider provider;
    final Dialog dialog;

    RunnableCall(Dialog dialog, CommandHandler operation, ContextMenuProvider provider) {
        this.dialog = dialog;
        this.operation = operation;
        this.provider = provider;
    }

    public void run() {
        this.dialog.invoke(this.operation, this.provider);
    }
}
