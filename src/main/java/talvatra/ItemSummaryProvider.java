/*
 * Supplies a new remove options panel built from the status's target count and its directory-only
 * flag.
 */
package talvatra;

class ItemSummaryProvider implements ParamsSupplier {
    final RemoveCommand settings;
    final WorkingCopyStatus status;

    ItemSummaryProvider(RemoveCommand settings, WorkingCopyStatus status) {
        this.settings = settings;
        this.status = status;
    }

    public Object get2() {
        return new RemoveOptionsPanel(status.getTargets().size(), status.isDirectoryOnly());
    }
}
