/*
 * Callback that wraps the command handler, together with this object, in a ForwardingHandler and
 * passes it to the annotate service's path resolver along with the menu provider.
 */
package talvatra;

class ResultCallback implements Callback {
    final AnnotateService context;
    final WorkspaceModel listener;
    final OpenInRepositoryBrowserAction owner;

    ResultCallback(OpenInRepositoryBrowserAction aaw1, AnnotateService au, WorkspaceModel s) {
        owner = aaw1;
        context = au;
        listener = s;
    }

    public void invoke(CommandHandler zj, ContextMenuProvider vy) {
        context.getPathResolver().invoke(new ForwardingHandler(this, zj), vy);
    }
}
