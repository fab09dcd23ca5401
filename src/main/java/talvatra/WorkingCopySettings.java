/*
 * Holds working-copy preferences and stores them through a key-value writer and reader. Most
 * object-valued settings start as null and get their default lazily from their getter, so a null
 * field means unset. visitFile writes every setting under its own key, and visitDirectory reads
 * each one back with the current value as the fallback. The AppSettings passed in is consulted
 * only to migrate binary extensions when no binary pattern key is stored.
 */
package talvatra;

import java.util.List;

public final class WorkingCopySettings implements Handler2 {
    private final AppSettings config;

    private boolean useCommitTimes;

    /**
     * Unlike the other flags this one defaults to true, as does useBinaryPatterns.
     */
    private boolean useAutoPropsFromConfigFile = true;
    private boolean keepMergeInputFiles;

    private LaunchMode globalIgnoreOption;
    private PatternList globalIgnorePatterns;

    private LineEnding eolStyle;
    private AddOption eolInconsistentAction;
    private LineSeparator nativeEolStyle;

    private FileDisplayMode needsLock;
    private boolean keepLocksOnCommit;

    private KeywordSubstitution keywordSubstitution;

    private boolean useBinaryPatterns = true;
    private PatternList binaryPatterns;

    private boolean useConflictExtensions;
    private PatternList conflictExtensions;

    /**
     * An int with no lazy default, so it stays 0 until set or read from storage.
     */
    private int locksAutomaticScanDelaySecs;

    public WorkingCopySettings(AppSettings config) {
        this.config = Guard.requireNonNull(config);
    }

    public boolean getUseCommitTimes() {
        return useCommitTimes;
    }

    public void setUseCommitTimes(boolean useCommitTimes) {
        this.useCommitTimes = useCommitTimes;
    }

    public boolean getUseAutoPropsFromConfigFile() {
        return useAutoPropsFromConfigFile;
    }

    public void setUseAutoPropsFromConfigFile(boolean useAutoPropsFromConfigFile) {
        this.useAutoPropsFromConfigFile = useAutoPropsFromConfigFile;
    }

    public boolean getKeepMergeInputFiles() {
        return keepMergeInputFiles;
    }

    public void setKeepMergeInputFiles(final boolean keepMergeInputFiles) {
        this.keepMergeInputFiles = keepMergeInputFiles;
    }

    public LaunchMode getGlobalIgnoreOption() {

        if (null == globalIgnoreOption) {
            // The first read of an unset option fixes it to COMMAND_LINE; the setter rejects null,
            // so once set the option cannot return to unset.
            globalIgnoreOption = LaunchMode.COMMAND_LINE;
        }
        return globalIgnoreOption;
    }

    public void setGlobalIgnoreOption(LaunchMode globalIgnoreOption) {

        this.globalIgnoreOption = Guard.requireNonNull(globalIgnoreOption);
    }

    public LineEnding getEolStyle() {
        if (null == eolStyle) {
            eolStyle = LineEnding.NATIVE;
        }
        return eolStyle;
    }

    public void setEolStyle(LineEnding eolStyle) {
        // Null is accepted here, and the getter turns it back into NATIVE on the next read.
        this.eolStyle = eolStyle;
    }

    public AddOption getEolInconsistentAction() {
        if (null == eolInconsistentAction) {
            eolInconsistentAction = AddOption.ADD_AS_IS;
        }
        return eolInconsistentAction;
    }

    public void setEolInconsistentAction(AddOption eolInconsistentAction) {
        this.eolInconsistentAction = eolInconsistentAction;
    }

    public LineSeparator getNativeEolStyle() {
        if (null == nativeEolStyle) {
            nativeEolStyle = LineSeparator.platform;
        }
        return nativeEolStyle;
    }

    public void setNativeEolStyle(LineSeparator nativeEolStyle) {
        this.nativeEolStyle = nativeEolStyle;
    }

    public PatternList getGlobalIgnorePatterns() {
        if (null == globalIgnorePatterns) {
            globalIgnorePatterns = new PatternList("", '\n');
        }
        return globalIgnorePatterns;
    }

    public void setGlobalIgnorePatterns(PatternList globalIgnorePatterns) {
        this.globalIgnorePatterns = globalIgnorePatterns;
    }

    public boolean getUseBinaryPatterns() {
        return useBinaryPatterns;
    }

    public void setUseBinaryPatterns(boolean useBinaryPatterns) {
        this.useBinaryPatterns = useBinaryPatterns;
    }

    public PatternList getBinaryPatterns() {
        if (null == binaryPatterns) {
            // The default list holds the single pattern *.pdf.
            binaryPatterns = new PatternList("*.pdf", '\n');
        }
        return binaryPatterns;
    }

    public void setBinaryPatterns(PatternList binaryPatterns) {
        this.binaryPatterns = binaryPatterns;
    }

    public boolean getUseConflictExtensions() {
        return useConflictExtensions;
    }

    public void setUseConflictExtensions(boolean useConflictExtensions) {
        this.useConflictExtensions = useConflictExtensions;
    }

    public PatternList getConflictExtensions() {
        if (null == conflictExtensions) {
            conflictExtensions = new PatternList("", '\n');
        }
        return conflictExtensions;
    }

    public void setConflictExtensions(PatternList conflictExtensions) {
        this.conflictExtensions = conflictExtensions;
    }

    public FileDisplayMode getNeedsLock() {
        if (null == needsLock) {
            needsLock = FileDisplayMode.NO_FILE;
        }
        return needsLock;
    }

    public void setNeedsLock(FileDisplayMode needsLock) {
        this.needsLock = needsLock;
    }

    public boolean getKeepLocksOnCommit() {
        return keepLocksOnCommit;
    }

    public void setKeepLocksOnCommit(boolean keepLocksOnCommit) {
        this.keepLocksOnCommit = keepLocksOnCommit;
    }

    public KeywordSubstitution getKeywordSubstitution() {
        if (null == keywordSubstitution) {
            keywordSubstitution = KeywordSubstitution.DEFAULT;
        }
        return keywordSubstitution;
    }

    public void setKeywordSubstitution(KeywordSubstitution keywordSubstitution) {
        this.keywordSubstitution = keywordSubstitution;
    }

    public int getLocksAutomaticScanDelaySecs() {
        return locksAutomaticScanDelaySecs;
    }

    public void setLocksAutomaticScanDelaySecs(int locksAutomaticScanDelaySecs) {
        this.locksAutomaticScanDelaySecs = locksAutomaticScanDelaySecs;
    }

    public void visitFile(KeymapWriter writer) {
        writer.setBoolean("useCommitTimes", useCommitTimes);

        writer.setBoolean("useAutoPropsFromConfigFile", useAutoPropsFromConfigFile);
        writer.setBoolean("keepMergeInputFiles", keepMergeInputFiles);

        // Reference-valued settings are written from their raw fields, which stay null until read
        // through a getter, while the three pattern lists go through their getters and so are
        // always written with a list.
        PropertyIO.putReference(writer, "globalIgnoreOption", globalIgnoreOption);
        writer.setString("globalIgnorePatterns", getGlobalIgnorePatterns().join('\n'));

        PropertyIO.putReference(writer, "eolStyle", eolStyle);
        PropertyIO.putReference(writer, "eolInconsistentAction", eolInconsistentAction);
        PropertyIO.putReference(writer, "nativeEolStyle", nativeEolStyle);
        PropertyIO.putReference(writer, "needsLock", needsLock);
        writer.setBoolean("keepLocksOnCommit", keepLocksOnCommit);

        // Stored as a string produced by PropertyParser and parsed back by it in visitDirectory.
        writer.setString("keywordSubstitution", PropertyParser.toKeywordString(keywordSubstitution));

        writer.setInt("locksAutomaticScanDelaySecs", locksAutomaticScanDelaySecs);

        writer.setBoolean("useBinaryPatterns", useBinaryPatterns);
        // The key binaryPattern2 must match the one visitDirectory reads, which also uses it to
        // decide whether migration from AppSettings is needed.
        writer.setString("binaryPattern2", getBinaryPatterns().join('\n'));
        writer.setBoolean("useConflictExtensions", useConflictExtensions);
        writer.setString("conflictExtensions", getConflictExtensions().join('\n'));
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        // Each read passes the current value as the fallback, so a key missing from storage leaves
        // that setting unchanged.
        useCommitTimes = reader.getBoolean("useCommitTimes", useCommitTimes);

        useAutoPropsFromConfigFile = reader.getBoolean("useAutoPropsFromConfigFile", useAutoPropsFromConfigFile);
        keepMergeInputFiles = reader.getBoolean("keepMergeInputFiles", keepMergeInputFiles);

        globalIgnoreOption = (LaunchMode) PropertyIO.findReference(reader, "globalIgnoreOption", globalIgnoreOption, LaunchMode.values);
        // Migration: the singular key holds comma-separated patterns, which become
        // newline-separated text and serve as the fallback for the plural key; for example
        // *.o,*.tmp becomes *.o and *.tmp on separate lines.
        String oldPattern = reader.getString("globalIgnorePattern", "");
        String patterns = reader.getString(
                "globalIgnorePatterns",
                (null == oldPattern ? globalIgnorePatterns.join('\n') : oldPattern.replace(',', '\n')));
        // A null result leaves the field null, and getGlobalIgnorePatterns then restores the
        // default.
        globalIgnorePatterns = (null == patterns ? null : new PatternList(patterns, '\n'));
        eolStyle = (LineEnding) PropertyIO.findReference(reader, "eolStyle", eolStyle, LineEnding.values);
        eolInconsistentAction = (AddOption) PropertyIO.findReference(reader, "eolInconsistentAction", eolInconsistentAction, AddOption.options);
        nativeEolStyle = (LineSeparator) PropertyIO.findReference(reader, "nativeEolStyle", nativeEolStyle, LineSeparator.values);
        // Each enum-like setting is resolved through PropertyIO against the given array of values,
        // with the current field as the fallback.
        needsLock = (FileDisplayMode) PropertyIO.findReference(reader, "needsLock", needsLock, FileDisplayMode.ALL);
        keepLocksOnCommit = reader.getBoolean("keepLocksOnCommit", keepLocksOnCommit);

        // Parsing can throw KeywordSubstitutionException, and the settings read before this line
        // stay applied.
        keywordSubstitution = PropertyParser.parseKeywords(reader.getString("keywordSubstitution", null));

        locksAutomaticScanDelaySecs = reader.getInt("locksAutomaticScanDelaySecs", locksAutomaticScanDelaySecs);

        String binaryPatternText = reader.getString("binaryPattern2", null);
        // Without a stored binaryPattern2 value, the comma-separated extensions from AppSettings
        // are converted into patterns; if AppSettings has none, the current list is kept.
        if (binaryPatternText == null) {
            String binaryExtensions = config.getBinaryExtensions();
            if (binaryExtensions != null) {
                StringBuffer buffer = new StringBuffer();
                List<String> extensions = Formatter2.tokenize(Formatter2.trimToEmpty(binaryExtensions), ",", false);
                for (String extension : extensions) {
                    // Blank tokens are skipped, so " pdf, ,zip" becomes *.pdf and *.zip, each
                    // followed by a newline.
                    String pattern = Formatter2.trimToNull(extension);
                    if (pattern == null) {
                        continue;
                    }
                    buffer.append("*.");
                    buffer.append(pattern);
                    buffer.append('\n');
                }
                binaryPatternText = buffer.toString();
            } else {
                binaryPatternText = getBinaryPatterns().join('\n');
            }
        }
        // A stored value still wins when present, and the migrated text is used only as the
        // fallback.
        binaryPatterns = new PatternList(reader.getString("binaryPattern2", binaryPatternText), '\n');
        // Without a stored flag, binary patterns are switched on only when the pattern text is
        // non-empty, so an AppSettings value with no usable extension leaves them off.
        useBinaryPatterns = reader.getBoolean("useBinaryPatterns", (binaryPatternText.length() > 0));
        useConflictExtensions = reader.getBoolean("useConflictExtensions", useConflictExtensions);
        // As with the ignore list, the current or default list serves as the fallback text.
        conflictExtensions = new PatternList(reader.getString("conflictExtensions", getConflictExtensions().join('\n')), '\n');
    }
}
