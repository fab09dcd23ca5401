/*
 * Callback taking a repository path. It passes the path and the panel to the owner's cache, asks
 * for confirmation using that cache, and on approval runs the cache's command handler as the Copy
 * WC-URL command. Declining ends the call without running anything.
 */
package talvatra;

class CopyWcUrlListener implements UrlCallback {
    final Node panel;
    final ActionSource errors;
    final ModelSource handler;
    final ChangeHandler owner;

    CopyWcUrlListener(ChangeHandler owner, Node panel, ActionSource errors, ModelSource handler) {
        this.owner = owner;
        this.panel = panel;
        this.errors = errors;
        this.handler = handler;
    }

    public void accept(Handler3 repositoryPath) {
        ChangeHandler.getCache(this.owner).process(repositoryPath, this.panel);
        if (!MessageDialogs.confirm(ChangeHandler.getCache(this.owner), this.errors)) {
            return;
        }

        CommandHandler commandHandler = ChangeHandler.getCache(this.owner).getCommandHandler();
        Operations.run(this.handler, commandHandler, CommandSpec.named("Copy WC-URL"));
    }
}
