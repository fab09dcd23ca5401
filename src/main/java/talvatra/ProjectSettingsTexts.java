/*
 * Static source of the English interface texts for the project settings and default project
 * settings dialogs: titles, labels, descriptions and option names. Each method returns a literal,
 * except settingsLabel and defaultSettingsLabel, which pass theirs through Messages.withEllipsis.
 * None of the texts ends with a colon. Some methods return identical text, yet they are separate
 * methods, so editing one leaves its twin unchanged.
 */
package talvatra;

public final class ProjectSettingsTexts
{
    public static String projectSettingsTitle()
    {
        return "Project Settings";
    }

    public static String textFileEncodingLabel()
    {
        return "Text File Encoding";
    }

    /**
     * Unlike the plain title above, this label gets its ellipsis from Messages.withEllipsis rather
     * than from the literal.
     */
    public static String settingsLabel()
    {
        return Messages.withEllipsis("Settings");
    }

    public static String projectSettingsDescription()
    {
        return "Change settings for the current project.";
    }

    public static String rootPathLabel()
    {
        return "Root Path";
    }

    public static String resetCommitTimesLabel()
    {
        return "(Re)set to Commit-Times after manipulating local files";
    }

    public static String autoPropsLabel()
    {
        return "Apply auto-props from SVN 'config' file to added files";
    }

    public static String workingCopyLabel()
    {
        return "Working Copy";
    }

    public static String globalIgnoresLabel()
    {
        return "Global Ignores";
    }

    public static String eolStyleLabel()
    {
        return "EOL-Style";
    }

    public static String eolStyleDescription()
    {
        return "Specify the default EOL-Style (line separators) which will be set to added files.";
    }

    /**
     * Counterpart of projectSettingsTitle for the defaults that, per defaultSettingsDescription,
     * apply to new projects.
     */
    public static String defaultProjectSettingsTitle()
    {
        return "Default Project Settings";
    }

    public static String defaultSettingsLabel()
    {
        // Built the same way as settingsLabel, through Messages.withEllipsis.
        return Messages.withEllipsis("Default Settings");
    }

    public static String defaultSettingsDescription()
    {
        return "Change the defaults for new projects.";
    }

    public static String deactivatedLabel()
    {
        return "Deactivated";
    }

    /**
     * Returns the same text as conflictUseSvnConfigLabel.
     */
    public static String useSvnConfigLabel()
    {
        return "Use from SVN 'config' file";
    }

    /**
     * Returns the same text as binaryPatternsLabel, just as patternsLabel matches
     * binaryPatternsTitle.
     */
    public static String followingPatternsLabel()
    {
        return "Use following patterns (each pattern on a new line)";
    }

    public static String patternsLabel()
    {
        return "Patterns";
    }

    public static String needsLockForLabel()
    {
        return "Set 'Needs Lock' for";
    }

    public static String locksLabel()
    {
        return "Locks";
    }

    public static String needsLockDescription()
    {
        return "Specify when the 'Needs Lock' property should be set to added files.";
    }

    public static String lockCommitDescription()
    {
        return "Specify the default suggestions when committing locked files.";
    }

    public static String onCommitSuggestLabel()
    {
        return "On Commit suggest to";
    }

    public static String releaseLocksLabel()
    {
        return "Release locks";
    }

    public static String keepLocksLabel()
    {
        return "Keep locks";
    }

    public static String keywordSubstDescription()
    {
        return "Specify the default Keyword Substitution which will be set to added files.";
    }

    public static String keywordSubstLabel()
    {
        return "Keyword Subst.";
    }

    public static String initiallyScanLabel()
    {
        return "Initially Scan";
    }

    public static String wholeProjectLabel()
    {
        return "Whole project";
    }

    public static String rootDirectoryOnlyLabel()
    {
        return "Root directory only";
    }

    public static String refreshScanLabel()
    {
        return "Refresh/Scan";
    }

    public static String inconsistentEolsLabel()
    {
        return "In case of inconsistent EOLs";
    }

    public static String binaryFilesLabel()
    {
        return "Binary Files";
    }

    public static String binaryFilesDescription()
    {
        // Sentence text used as the binary files description, next to binaryFilesLabel.
        return "Specify which files shall always be treated as binary when adding them, regardless of their actual content.";
    }

    public static String useMimeRegistryLabel()
    {
        return "Use MIME-type registry file from SVN 'config' file";
    }

    public static String binaryPatternsLabel()
    {
        return "Use following patterns (each pattern on a new line)";
    }

    public static String binaryPatternsTitle()
    {
        return "Patterns";
    }

    public static String extensionsLabel()
    {
        return "Extensions";
    }

    public static String keepMergeInputsLabel()
    {
        return "Keep input files after merging (monitored merge)";
    }

    public static String nativeEolDescription()
    {
        return "Specify what the 'Native EOL-Style' for this project shall be.";
    }

    public static String nativeEolLabel()
    {
        return "Native EOL-Style";
    }

    public static String nativeEolExplanation()
    {
        // One long literal with no line breaks, so any wrapping depends on the component that
        // shows it.
        return "Usually text files are stored with 'native' EOL-Style in the SVN repository. As a result after performing SVN operations on these files your platform's native line separator will be used ('Platform'). Under certain circumstances it can be convenient to redefine what 'native' means, e.g. when a project is operated on Windows OS, but frequently uploaded to a Unix server. This redefinition can be done here.";
    }

    public static String nativeLabel()
    {
        return "Native";
    }

    public static String autoScanLabel()
    {
        // Ends without a unit; the unit text comes separately from minutesLabel.
        return "Automatically scan for locks every";
    }

    public static String minutesLabel()
    {
        return "minutes";
    }
    public static String conflictsLabel()
    {
        return "Conflicts";
    }

    public static String conflictExtensionsDescription()
    {
        // Describes the conflict extensions option. followingExtensionsLabel below follows the
        // wording of the pattern labels but speaks of extensions.
        return "Specify the file extensions which should be preserved when conflict files are created.";
    }

    public static String conflictUseSvnConfigLabel()
    {
        return "Use from SVN 'config' file";
    }

    public static String followingExtensionsLabel()
    {
        return "Use following extensions (each extension on a new line)";
    }
}
