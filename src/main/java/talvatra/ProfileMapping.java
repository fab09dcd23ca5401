/*
 * Holds a profile with a from path and an optional to path, both stored relative to the profile.
 * It writes them as the properties profile, from and to, and reads them back from the same names.
 */
package talvatra;

public final class ProfileMapping implements Handler2 {

    private Handler3 profile;
    private RepositoryPath fromPath;
    private RepositoryPath toPath;

    /**
     * profile and fromPath must be non-null, and a null toPath stays null. The checks fail when
     * pathRelativeTo gives null for a path that was supplied.
     */
    public static ProfileMapping create(Handler3 profile, Handler3 fromPath, Handler3 toPath) {
        Guard.requireNonNull(profile);
        Guard.requireNonNull(fromPath);

        final ProfileMapping m = new ProfileMapping();
        m.profile = profile;
        m.fromPath = fromPath.pathRelativeTo(profile);
        m.toPath = toPath != null ? toPath.pathRelativeTo(profile) : null;

        Guard.checkCondition(fromPath == null || m.fromPath != null);
        Guard.checkCondition(toPath == null || m.toPath != null);

        return m;
    }

    /**
     * Unfilled instance for visitDirectory to populate.
     */
    public static ProfileMapping createEmpty() {
        return new ProfileMapping();
    }

    private ProfileMapping() {
        // invisible
    }

    public Handler3 getProfile() {
        return this.profile;
    }

    public RepositoryPath getFrom() {
        return this.fromPath;
    }

    public RepositoryPath getTo() {
        return this.toPath;
    }

    public void visitFile(KeymapWriter outputData) {
        SvnPropertyUtils.setRevisionProperty(outputData, "profile", this.profile);
        SvnPropertyUtils.setPathProperty(outputData, "from", this.fromPath);
        SvnPropertyUtils.setPathProperty(outputData, "to", this.toPath);
    }

    public void visitDirectory(KeymapStore inputData) throws KeywordSubstitutionException {
        this.profile = SvnPropertyUtils.getRevisionProperty(inputData, "profile", this.profile);
        this.fromPath = SvnPropertyUtils.getPathProperty(inputData, "from", this.fromPath);
        this.toPath = SvnPropertyUtils.getPathProperty(inputData, "to", this.toPath);
    }
}
