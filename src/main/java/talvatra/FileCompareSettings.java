/*
 * Holds the file-compare settings (a name pattern, the external-tool switch and the external tool
 * command), reads and writes them through a keymap store and writer, and builds compare requests.
 * createCompareRequest fills a context map with both files' absolute paths and encodings, keyed by
 * the four SettingEntry constants. It then wraps that map and the tool command in a SettingsSaver.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;

public final class FileCompareSettings implements Handler2 {

    /**
     * The command is required to be non-null and is stored directly, so getExternalFileCompare
     * returns it rather than creating a fresh one.
     */
    public static FileCompareSettings create(ExternalToolCommand externalFileCompare, boolean externalCompareEnabled) {
        Guard.requireNonNull(externalFileCompare);
        FileCompareSettings settings = new FileCompareSettings();
        settings.externalFileCompare = externalFileCompare;
        settings.setUseExternalCompare(externalCompareEnabled);
        return settings;
    }

    public static SettingsSaver createCompareRequest(FileCompareSettings settings, File localFile, String localEncoding,
            File root, String rootEncoding, ActionSource errorNotifier) {
        // A null encoding on either side falls back to the value of the file.encoding system
        // property.
        String defaultEncoding = System.getProperty("file.encoding");
        if (localEncoding == null) {
            localEncoding = defaultEncoding;
        }
        if (rootEncoding == null) {
            rootEncoding = defaultEncoding;
        }
        ExternalToolCommand externalFileCompare = settings.getExternalFileCompare();

        HashMap context = new HashMap();
        // The local file fills the left slots and the root file fills the right slots.
        LEFT_FILE_OPTION.putInto(localFile.getAbsolutePath(), context);
        LEFT_ENCODING_OPTION.putInto(localEncoding, context);
        RIGHT_FILE_OPTION.putInto(root.getAbsolutePath(), context);
        RIGHT_ENCODING_OPTION.putInto(rootEncoding, context);
        return new SettingsSaver(externalFileCompare, context, "External File Compare", null,
                errorNotifier);
    }

    public static final SettingEntry LEFT_FILE_OPTION = new SettingEntry("leftFile", FileComparatorTexts.leftFileLabel());
    public static final SettingEntry RIGHT_FILE_OPTION = new SettingEntry("rightFile", FileComparatorTexts.rightFileLabel());
    public static final SettingEntry LEFT_ENCODING_OPTION = new SettingEntry("leftEncoding", FileComparatorTexts.leftEncodingLabel());
    public static final SettingEntry RIGHT_ENCODING_OPTION = new SettingEntry("rightEncoding", FileComparatorTexts.rightEncodingLabel());

    private String filePattern = "*";
    private boolean useExternalCompare;
    private ExternalToolCommand externalFileCompare;

    /**
     * Creates an empty command when none is set, for example after visitDirectory got null from
     * the store, so callers never receive null.
     */
    public ExternalToolCommand getExternalFileCompare() {
        if (externalFileCompare == null) {
            externalFileCompare = new ExternalToolCommand();
        }
        return externalFileCompare;
    }

    public boolean isUseExternalCompare() {
        return useExternalCompare;
    }

    public void setUseExternalCompare(boolean use) {
        useExternalCompare = use;
    }

    public String getFilePattern() {
        return filePattern;
    }

    public void setFilePattern(String pattern) {
        filePattern = pattern;
    }

    public boolean matchesFile(String name) {
        // The pattern is normalized and rebuilt with ',' as separator on every call, so
        // setFilePattern takes effect at once.
        PatternList pattern = new PatternList(NameNormalizer.normalize(filePattern), ',');
        return pattern.accepts(name);
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.writeString("filePattern", filePattern);
        writer.writeBoolean("useExternalCompare", useExternalCompare);
        // Goes through the getter, so a command is always written even if none was set.
        writer.writeValue("externalFileCompare", getExternalFileCompare(), KeymapType.SETTINGS);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        // Each read passes the current value as its default.
        setFilePattern(store.readString("filePattern", filePattern));
        setUseExternalCompare(store.readBoolean("useExternalCompare", useExternalCompare));
        // Replaces the command with whatever the store returns; the getter recreates one if that
        // is null.
        externalFileCompare = (ExternalToolCommand) store.getObject("externalFileCompare", (Handler2) null, KeymapType.OBJECT_TYPE);
    }
}
