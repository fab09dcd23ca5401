/*
 * Settings for the transaction view: five boolean flags with field defaults, plus three nested
 * settings objects created on first access. visitFile and visitDirectory save and load all eight
 * under fixed keys, the nested ones as references. When loading, a missing key falls back to the
 * field's current value. createSerializer builds a ClassRegistry that maps stored names to the
 * classes used in that form.
 */
package talvatra;

public final class TransactionViewSettings implements Handler2 {

    /**
     * Everything defaults to on except automaticRefresh.
     */
    private boolean showTags = true;
    private boolean showAdditionalLocations = true;
    private boolean automaticRefresh = false;
    private boolean refreshAfterChange = true;
    private boolean refreshAfterLoadingProject = true;
    private TransactionLocationsSchema additionalLocations;
    private TransactionRangeSettings displayRange;
    private TransactionDisplaySettings displaySettings;

    public boolean getShowTags() {
        return showTags;
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    public boolean getShowAdditionalLocations() {
        return showAdditionalLocations;
    }

    public void setShowAdditionalLocations(boolean showAdditionalLocations) {
        this.showAdditionalLocations = showAdditionalLocations;
    }

    public boolean isAutomaticRefresh() {
        return automaticRefresh;
    }

    public void setAutomaticRefresh(boolean automaticRefresh) {
        this.automaticRefresh = automaticRefresh;
    }

    public boolean isRefreshAfterChange() {
        return refreshAfterChange;
    }

    public void setRefreshAfterChange(boolean refreshAfterChange) {
        this.refreshAfterChange = refreshAfterChange;
    }

    public boolean isRefreshAfterLoadingProject() {
        return refreshAfterLoadingProject;
    }

    public void setRefreshAfterLoadingProject(boolean refreshAfterLoadingProject) {
        this.refreshAfterLoadingProject = refreshAfterLoadingProject;
    }

    public TransactionLocationsSchema getAdditionalLocations() {
        // Created on demand, so a new or loaded instance with nothing stored still returns a
        // non-null object. The same holds for the two getters below.
        if (this.additionalLocations == null) {
            this.additionalLocations = new TransactionLocationsSchema();
        }

        return this.additionalLocations;
    }

    public TransactionRangeSettings getDisplayRange() {
        if (this.displayRange == null) {
            this.displayRange = new TransactionRangeSettings();
        }

        return this.displayRange;
    }

    public TransactionDisplaySettings getDisplaySettings() {
        if (this.displaySettings == null) {
            this.displaySettings = new TransactionDisplaySettings();
        }

        return this.displaySettings;
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.writeBoolean("showTags", this.showTags);
        // This key has to stay identical to the one read in visitDirectory, or saved values would
        // not load back.
        writer.writeBoolean("showAdditionalLoctions", this.showAdditionalLocations);
        writer.writeBoolean("automaticRefresh", this.automaticRefresh);
        writer.writeBoolean("refreshAfterChange", this.refreshAfterChange);
        writer.writeBoolean("refreshAfterLoadingProject", this.refreshAfterLoadingProject);

        // Written straight from the fields, so a nested object never requested through its getter
        // is written as null rather than created.
        writer.write("additionalLocations", this.additionalLocations, KeymapType.REFERENCE);
        writer.write("displayRange", this.displayRange, KeymapType.REFERENCE);
        writer.write("displaySettings", this.displaySettings, KeymapType.REFERENCE);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        // Each read passes the current value as its fallback, so a key missing from the store
        // leaves the field unchanged.
        this.showTags = reader.readBoolean("showTags", this.showTags);
        this.showAdditionalLocations = reader.readBoolean("showAdditionalLoctions", this.showAdditionalLocations);
        this.automaticRefresh = reader.readBoolean("automaticRefresh", this.automaticRefresh);
        this.refreshAfterChange = reader.readBoolean("refreshAfterChange", this.refreshAfterChange);
        this.refreshAfterLoadingProject = reader.readBoolean("refreshAfterLoadingProject", this.refreshAfterLoadingProject);

        // As with the booleans, the current object is the fallback. If the result is null, the
        // lazy getter creates a fresh one on the next access.
        this.additionalLocations = (TransactionLocationsSchema) reader.getObject("additionalLocations",
                                                                            this.additionalLocations,
                                                                            KeymapType.REFERENCE);
        this.displayRange = (TransactionRangeSettings) reader.getObject("displayRange", this.displayRange, KeymapType.REFERENCE);
        this.displaySettings = (TransactionDisplaySettings) reader.getObject("displaySettings", this.displaySettings, KeymapType.REFERENCE);
    }

    //
    // Serialization support
    //

    public static ClassRegistry createSerializer() {
        // Registers the mappings for the nested settings types first, then this class under
        // "TransactionSettings" and a display settings factory under "TmateSettings".
        final ClassRegistry r = new ClassRegistry();

        r.registerAll(TransactionLocationsSchema.createLocationsMapping());
        r.registerAll(TransactionDisplaySettings.createDescriptor());

        // Lazily resolve and cache this class
        Class settingsClass = TransactionViewSettings.settingsClass;
        // The component type of an empty TransactionViewSettings array is
        // TransactionViewSettings.class itself. It is kept in the static field so later calls skip
        // this step.
        if (settingsClass == null) {
            settingsClass = new TransactionViewSettings[0].getClass().getComponentType();
            TransactionViewSettings.settingsClass = settingsClass;
        }

        r.register("TransactionSettings", settingsClass,
                   new EmptyNodeFactory());
        r.register("TmateSettings", new TransactionDisplaySettingsFactory());

        return r;
    }

    /**
     * Stays null until createSerializer first runs.
     */
    static Class settingsClass = null;

    /**
     * Returns the same value as getShowAdditionalLocations, under the is-prefixed name.
     */
    public boolean isShowAdditionalLocations() {
        return getShowAdditionalLocations();
    }
}
