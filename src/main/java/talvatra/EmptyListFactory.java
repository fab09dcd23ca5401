/*
 * Supplies a fresh ConflictResolutions on every get2 call, so callers never share one instance.
 */
package talvatra;

/**
 * Supplies a new, empty {@link ConflictResolutions}.
 */
class EmptyListFactory implements ParamsSupplier {

    final ListParent parent;

    EmptyListFactory(ListParent parent) {
        this.parent = parent;
    }

    public ConflictResolutions createList() {
        return new ConflictResolutions();
    }

    public Object get2() {
        return (Object)createList();
    }

}
