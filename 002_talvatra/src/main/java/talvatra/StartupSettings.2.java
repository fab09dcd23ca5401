package talvatra;

import java.io.File;

public final class StartupSettings implements Handler2 {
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
     * Keys written here must match those read in loadFrom.
     */
    public void saveTo(KeymapWriter writer) {
        writer.writeBoolean("autoStart", autoStart);
        FileSettings.write(writer, "repositoryDirectory", repositoryDirectory);
    }

    /**
     * Missing keys keep the current field values as defaults.
     */
    public void loadFrom(KeymapStore store) throws KeywordSubstitutionException {
        autoStart = store.readBoolean("autoStart", autoStart);
        repositoryDirectory = FileSettings.read(store, "repositoryDirectory", repositoryDirectory);
    }
}
