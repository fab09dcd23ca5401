/*
 * Ties a comma-separated file name pattern to an external tool command and a flag for running it
 * in the file's directory. setFilePattern compiles the pattern, matchesFile tests names against
 * it, and createMatchContext builds a SettingsSaver carrying the file path and encoding attributes
 * for the command. The settings are saved and restored through visitFile and visitDirectory.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;

public final class FilePatternSettings implements Handler2 {

    public static final SettingEntry filePathAttribute = new SettingEntry("filePath", "File Path");
    public static final SettingEntry encodingAttribute = new SettingEntry("encoding", "Encoding");

    private String filePattern;
    private ExternalToolCommand starterFilter;
    /**
     * Written only by setFilePattern; transient and null until a pattern is set.
     */
    private transient StringFilter compiledPattern;
    private boolean runInFileDirectory;

    public String getFilePattern() {
        return filePattern;
    }

    /**
     * Null becomes *. The pattern is case-normalized and split with a comma separator, so
     * *.txt,*.md gives two entries.
     */
    public void setFilePattern(String filePattern) {
        if (filePattern == null) {
            filePattern = "*";
        }

        this.filePattern = filePattern;
        this.compiledPattern = new PatternList(NameNormalizer.normalizeCase(filePattern), ',');
    }

    /**
     * Created lazily with the file-path attribute's escaped name as its parameters, so a null
     * loaded value gets this default on next access.
     */
    public ExternalToolCommand getStarterFilter() {
        if (starterFilter == null) {
            starterFilter = new ExternalToolCommand();
            starterFilter.setParameters(FilePatternSettings.filePathAttribute.getEscapedName());
        }
        return starterFilter;
    }

    public boolean isRunInFileDirectory() {
        return runInFileDirectory;
    }

    public void setRunInFileDirectory(final boolean runInFileDirectory) {
        this.runInFileDirectory = runInFileDirectory;
    }

    /**
     * A missing encoding falls back to the JVM's file.encoding property; the working directory is
     * the file's parent only when runInFileDirectory is set, otherwise null.
     */
    public SettingsSaver createMatchContext(final File file,
                                            String encoding, final ActionSource owner) {
        // use a default encoding if we have none recorded
        if (encoding == null) {
            encoding = System.getProperty("file.encoding");
        }

        final File parentDir = runInFileDirectory ? file.getParentFile() : null;
        final HashMap attributes = new HashMap();
        FilePatternSettings.filePathAttribute.putInto(file.getAbsolutePath(), attributes);
        FilePatternSettings.encodingAttribute.putInto(encoding, attributes);

        return new SettingsSaver(getStarterFilter(), attributes, "File Type", parentDir, owner);
    }

    /**
     * False until a pattern has been set, since the compiled form is null before then.
     */
    public boolean matchesFile(final String fileName) {
        if (compiledPattern != null) {
            return compiledPattern.accepts(fileName);
        }

        return false;
    }

    // implementation of 'Handler2'

    public void visitFile(final KeymapWriter writer) throws KeywordSubstitutionException {
        writer.setString("filePattern", filePattern);
        writer.setProperty("fileStarter", getStarterFilter(), KeymapType.OBJECT_TYPE);
        writer.setBoolean("runInFileDirectory", runInFileDirectory);
    }

    public void visitDirectory(final KeymapStore store) throws KeywordSubstitutionException {
        // Going through setFilePattern recompiles the transient pattern after loading, and a
        // missing value becomes *.
        setFilePattern(store.getString("filePattern", (String) null));
        // A missing command loads as null and getStarterFilter then recreates the default.
        starterFilter = (ExternalToolCommand) store.getObject("fileStarter", (Handler2) null,
                KeymapType.OBJECT_TYPE);
        runInFileDirectory = store.getBoolean("runInFileDirectory", runInFileDirectory);
    }
}
