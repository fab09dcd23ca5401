package talvatra;

class ItemSummaryProvider implements ParamsSupplier {
    final SettingsSource settings;
    final WorkingCopyStatus status;

    ItemSummaryProvider(SettingsSource settings, WorkingCopyStatus status) {
        this.settings = settings;
        this.status = status;
    }

    /**
     * Reports how many targets there are and whether all of them are directories.
     */
    public ParamsValue getParams() {
        return new ParamsValue(status.getTargets().size(), status.isDirectoryOnly());
    }
}
