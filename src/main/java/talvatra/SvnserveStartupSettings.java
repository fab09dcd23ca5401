package talvatra;

import java.io.File;

/**
 * Whether svnserve is started for a repository profile, and the repository directory it serves.
 */
public final class SvnserveStartupSettings implements Handler2 {
    private boolean autoStart;
    private File repositoryDirectory;

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public File getRepositoryDirectory() {
        return repositoryDirectory;
    }

    public void setRepositoryDirectory(File repositoryDirectory) {
        this.repositoryDirectory = repositoryDirectory;
    }

    /**
     * Keys written here must match those read in visitDirectory.
     */
    public void visitFile(KeymapWriter writer) {
        writer.setBoolean("autoStart", autoStart);
        PropertyIO.putFile(writer, "repositoryDirectory", repositoryDirectory);
    }

    /**
     * Missing keys keep the current field values as defaults.
     */
    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        autoStart = store.getBoolean("autoStart", autoStart);
        repositoryDirectory = PropertyIO.getFile(store, "repositoryDirectory", repositoryDirectory);
    }
}
