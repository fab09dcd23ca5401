/*
 * Supplies a new SubMenuEntry each time provide is called.
 */
package talvatra;

final class SubMenuEntryFactory implements ResultProvider {
    public Handler2 provide() {
        return new SubMenuEntry();
    }
}
