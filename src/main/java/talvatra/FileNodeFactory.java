/*
 * Supplies a new MenuStructure, built with a null argument, per call.
 */
package talvatra;

final class FileNodeFactory implements ResultProvider {
    public Handler2 provide() {
        return new MenuStructure((FileNodeFactory) null);
    }
}
