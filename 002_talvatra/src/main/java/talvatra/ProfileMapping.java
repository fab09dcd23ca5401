package talvatra;

/**
 * Settings record of a profile and a from path, with an optional to path, both resolved against
 * that profile.
 */
public final class ProfileMapping implements SettingsSerializable {

    private LabelSource profile;
    private WorkingLocation fromPath;
    private WorkingLocation toPath;

    public static ProfileMapping create(LabelSource profile, LabelSource fromPath, LabelSource toPath) {
        // Only the profile and the from path are required; toPath may be null.
        NullChecker.requireNonNull(profile);
        NullChecker.requireNonNull(fromPath);

        final ProfileMapping m = new ProfileMapping();
        m.profile = profile;
        m.fromPath = fromPath.resolvePath(profile);
        m.toPath = toPath != null ? toPath.resolvePath(profile) : null;

        // Resolving must succeed for every source given; a source resolving to null fails the
        // check.
        NullChecker.checkCondition(fromPath == null || m.fromPath != null);
        NullChecker.checkCondition(toPath == null || m.toPath != null);

        return m;
    }

    /**
     * Unfilled instance for readFrom to populate.
     */
    public static ProfileMapping createEmpty() {
        return new ProfileMapping();
    }

    private ProfileMapping() {
        // invisible
    }

    public LabelSource getProfile() {
        return this.profile;
    }

    public WorkingLocation getFrom() {
        return this.fromPath;
    }

    public WorkingLocation getTo() {
        return this.toPath;
    }

    public void writeTo(SettingsWriter outputData) {
        SvnPropertyUtils.setRevisionProperty(outputData, "profile", this.profile);
        SvnPropertyUtils.setPathProperty(outputData, "from", this.fromPath);
        SvnPropertyUtils.setPathProperty(outputData, "to", this.toPath);
    }

    public void readFrom(SettingsReader inputData) throws SettingsException {
        // A key that is absent keeps the current value as its default.
        this.profile = SvnPropertyUtils.getRevisionProperty(inputData, "profile", this.profile);
        this.fromPath = SvnPropertyUtils.getPathProperty(inputData, "from", this.fromPath);
        this.toPath = SvnPropertyUtils.getPathProperty(inputData, "to", this.toPath);
    }
}
