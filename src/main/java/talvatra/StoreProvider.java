/*
 * Resolves every path to the same ConsoleLogger, ignoring the path argument.
 */
package talvatra;

public class StoreProvider implements PathResolver {
    private final Logger2 store = new ConsoleLogger();

    public Logger2 resolve(String path) {
        return this.store;
    }
}
