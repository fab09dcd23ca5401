/*
 * Supplies a new SeparatorNode each time provide is called.
 */
package talvatra;

final class SeparatorNodeFactory implements ResultProvider {
    public Handler2 provide() {
        return new SeparatorNode();
    }
}
