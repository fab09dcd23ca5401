/*
 * Supplies whatever Entry.create returns each time provide is called.
 */
package talvatra;

final class FileViewFactory implements ResultProvider {
    public Handler2 provide() {
        return Entry.create();
    }
}
