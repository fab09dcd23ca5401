/*
 * Supplier that builds a new AnnotationPanel on each call. Each panel gets the context's client
 * adapter, a session on a fresh data source created for the displayer, the resource provider and
 * the displayer itself; get2 is the untyped entry point.
 */
package talvatra;

class ResultFactory implements ParamsSupplier {

    final ClientAdapterContext context;

    final DelegatingDialogDisplayer displayer;

    final AnnotateServerCommand command;

    ResultFactory(final AnnotateServerCommand command, final ClientAdapterContext context, final DelegatingDialogDisplayer displayer) {
        this.command = command;
        this.context = context;
        this.displayer = displayer;
    }

    public AnnotationPanel createResult() {
        // A new data source, and with it a new session, is made on every call.
        final DataSourceProvider dataSource = this.context.createDataSource(this.displayer);

        return new AnnotationPanel(
                this.context.getClientAdapter(),
                this.context.createSession(dataSource),
                this.context.getResourceProvider(),
                this.displayer);
    }

    public Object get2() {
        return createResult();
    }
}
