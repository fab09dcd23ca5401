/*
 * Supplies a new SettingsHolder2 on each provide call, built from the TagBranchLayouts and
 * AppSettings given at construction.
 */
package talvatra;

final class MergeViewFactory implements ResultProvider {
    final TagBranchLayouts owner;
    final AppSettings root;

    MergeViewFactory(TagBranchLayouts owner, AppSettings root) {
        this.owner = owner;
        this.root = root;
    }

    public Handler2 provide() {
        return new SettingsHolder2(owner, root);
    }
}
