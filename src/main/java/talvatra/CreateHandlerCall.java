package talvatra;

/**
 * Creates the runner's window for a client; meant to be called on the event dispatch thread.
 */
final class CreateHandlerCall implements ParamsSupplier {
    final RemoteCommandRunner runner;
    final String client;

    CreateHandlerCall(RemoteCommandRunner runner, String client) {
        this.runner = runner;
        this.client = client;
    }

    public Object get2() {
        return runner.createHandler(client, RemoteCommandRunner.getSettings(runner));
    }
}
