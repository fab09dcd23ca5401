/*
 * Supplies a newly constructed TagBranchLayouts on each provide call.
 */
package talvatra;

final class TagBranchLayoutsSupplier implements ResultProvider {

    public Handler2 provide() {
        return new TagBranchLayouts();
    }
}
