/*
 * Each provide call returns a new PopupMenuSettings built from the flag fixed at construction.
 */
package talvatra;

final class BooleanFactory implements ResultProvider {
    final boolean flag;

    BooleanFactory(boolean flag) {
        this.flag = flag;
    }

    public Handler2 provide() {
        return new PopupMenuSettings(flag);
    }
}
