/*
 * AppSettings holds the client's settings as a set of section objects plus one plain string, and
 * moves them to and from an XML file in the temp directory. load reads that file through the
 * mapper from createMapper and casts the result to AppSettings. save writes this object back
 * through a newly built mapper of the same kind. As a Handler2, visitFile writes each section
 * under a string key and visitDirectory assigns each field from the same keys. The section getters
 * create defaults on demand, and createMapper keeps Class objects in shared static fields.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

/**
 * Settings of the TalvaTra client.
 */
public final class AppSettings implements Handler2 {

    /**
     * The file where the settings will be read from and stored to.
     */
    private static final File SETTINGS_FILE = TempDirectory.resolveFile("settings.xml");

    /**
     * This logger is handed to every ErrorReporter2 call in load, so all problems with
     * SETTINGS_FILE are reported under the same logger name.
     */
    private static final Logger2 preferences = LoggerFactory2.getLogger("talvatra.preferences");

    /**
     * Each section field stays null until its getter creates a default or visitDirectory assigns
     * it, and visitFile writes each one as it stands. A getter returns the live object, not a
     * copy, so changes made through it are written by the next save().
     */
    private StartupSettings startup;
    private ProjectOpenOptions project;
    private ViewOptions uiSettings;
    private SettingsStore2 windowBounds;
    private ActionSettings action;
    private UpdateCheckSettings updateCheck;
    private LicenseSettings license;
    private DateTimeFormats dateFormat;
    private ClientFactory globalTextComponentSettings;
    private MergeSettings defaultViewSettings;
    private ApplicationSettings transactionSettings;
    private SpellCheckSettings spellCheck;
    private SvnExecutables svnserve;
    private MacUpdatePluginSetting shellIntegration;
    private TreeViewSettings helpConfiguration;
    /**
     * This is the only value that is not a section object: visitFile writes it with writeString
     * and visitDirectory reads it with getString.
     */
    private String binaryExtensions;

    /**
     * These fields cache the Class objects that createMapper registers. Some field names differ
     * from the class they hold: checkoutSettingsClass holds CheckoutDirectories, and
     * logStartSettingsClass holds LogRangeSettings.
     */
    static Class uiSettingsClass;
    static Class logStartSettingsClass;
    static Class windowBoundsClass;
    static Class changeReportSettingsClass;
    static Class allActionSettingsClass;
    static Class projectSettingsClass;
    static Class checkoutSettingsClass;
    static Class relocateSettingsClass;
    static Class preferencesClass;
    static Class startupSettingsClass;
    static Class relocateFromToClass;
    static Class logSettingsClass;
    static Class refreshSettingsClass;
    static Class helpConfigurationClass;
    static Class svnserveSettingsClass;
    static Class boundsClass;
    static Class dateFormatSettingsClass;
    static Class openSettingsClass;
    static Class commitSettingsClass;
    static Class shellIntegrationSettingsClass;
    static Class annotateSettingsClass;

    /**
     * The errors set is passed on only for read or configuration failures. A missing file leaves
     * it untouched, so an empty set does not prove the file was found.
     */
    public static AppSettings load(Set errors) {
        // Only the three checked exceptions below are caught. An unchecked exception from
        // XmlFileUtils, or a ClassCastException when the result is not an AppSettings, leaves load
        // and reaches the caller.
        try {
            // On any handled failure below, load falls through to fresh default settings, so
            // startup still gets usable settings.
            return (AppSettings) XmlFileUtils.serialize(XmlFileUtils.readFile(SETTINGS_FILE), createMapper(), ErrorLogHandler.getInstance());
        } catch (KeywordSubstitutionException e) {
            // KeywordSubstitutionException and ConfigException are handled the same way. Both pass
            // the caller's errors set to quarantineFile along with the file and the logger.
            ErrorReporter2.quarantineFile(e, SETTINGS_FILE, preferences, errors);
        } catch (ConfigException e) {
            // This catch is kept apart from the one above and repeats its call, because the two
            // exception types are caught separately.
            ErrorReporter2.quarantineFile(e, SETTINGS_FILE, preferences, errors);
        } catch (FileNotFoundException e) {
            // A missing file is reported without the errors set, since having no settings file yet
            // is an expected case.
            ErrorReporter2.reportMissingFile(e, SETTINGS_FILE, preferences);
        }
        // After a handled failure the new instance has every field null. Each section getter then
        // builds its default, and getBinaryExtensions returns null.
        return new AppSettings();
    }

    /**
     * A new registry is built on every call; save() calls this too, so reading and writing use the
     * same type names.
     */
    public static LocationConverter createMapper() {
        // The ClassRegistry is returned as the LocationConverter. Everything registered below
        // makes up the vocabulary that both load and save use.
        ClassRegistry registry = new ClassRegistry();
        // Each registerAll call adds a group of bindings supplied by another settings class. Each
        // register call further down binds a single type name.
        registry.registerAll(new HelpConfigurationPanel());
        registry.registerAll(UpdateCheckSettings.getDescriptor());
        registry.registerAll(SpellCheckSettings.buildBindings());
        registry.registerAll(LicenseSettings.createSettingsTree());
        registry.registerAll(ApplicationSettings.create());
        // Each Class object is cached in a static field the first time it is needed. The array
        // component type gives the same Class as a class literal. The unsynchronized check at
        // worst stores the same value twice.
        Class preferencesClass = AppSettings.preferencesClass;
        if (preferencesClass == null) {
            preferencesClass = new AppSettings[0].getClass().getComponentType();
            AppSettings.preferencesClass = preferencesClass;
        }
        // The string keys are type names in the XML file, so renaming one makes older settings
        // files unreadable.
        registry.register("Preferences", preferencesClass, new AppSettingsFactory());
        // This block follows the same pattern as the one above it: read the static cache, fill it
        // on first use, then register. Here the name "ProjectSettings" binds ProjectOpenOptions,
        // with ProjectOpenOptionsFactory to create it.
        Class projectSettingsClass = AppSettings.projectSettingsClass;
        if (projectSettingsClass == null) {
            projectSettingsClass = new ProjectOpenOptions[0].getClass().getComponentType();
            AppSettings.projectSettingsClass = projectSettingsClass;
        }
        registry.register("ProjectSettings", projectSettingsClass, new ProjectOpenOptionsFactory());
        Class uiSettingsClass = AppSettings.uiSettingsClass;
        if (uiSettingsClass == null) {
            uiSettingsClass = new ViewOptions[0].getClass().getComponentType();
            AppSettings.uiSettingsClass = uiSettingsClass;
        }
        registry.register("UiSettings", uiSettingsClass, new ViewOptionsFactory());
        // The XML name "WindowBounds" binds SettingsStore2, which is the type of the windowBounds
        // field. The WindowBounds class is registered separately, under "Bounds".
        Class windowBoundsClass = AppSettings.windowBoundsClass;
        if (windowBoundsClass == null) {
            windowBoundsClass = new SettingsStore2[0].getClass().getComponentType();
            AppSettings.windowBoundsClass = windowBoundsClass;
        }
        registry.register("WindowBounds", windowBoundsClass, new SettingsStore2Factory());
        Class boundsClass = AppSettings.boundsClass;
        if (boundsClass == null) {
            boundsClass = new WindowBounds[0].getClass().getComponentType();
            AppSettings.boundsClass = boundsClass;
        }
        registry.register("Bounds", boundsClass, new WindowBoundsFactory());
        Class helpConfigurationClass = AppSettings.helpConfigurationClass;
        if (helpConfigurationClass == null) {
            helpConfigurationClass = new TreeViewSettings[0].getClass().getComponentType();
            AppSettings.helpConfigurationClass = helpConfigurationClass;
        }
        registry.register("HelpConfiguration", helpConfigurationClass, new TreeViewSettingsFactory());
        Class allActionSettingsClass = AppSettings.allActionSettingsClass;
        if (allActionSettingsClass == null) {
            allActionSettingsClass = new ActionSettings[0].getClass().getComponentType();
            AppSettings.allActionSettingsClass = allActionSettingsClass;
        }
        registry.register("AllActionSettings", allActionSettingsClass, new ActionSettingsFactory());
        // The XML name and the class do not match here: "ChangeReportSettings" binds
        // ViewUnchangedFilesSetting.
        Class changeReportSettingsClass = AppSettings.changeReportSettingsClass;
        if (changeReportSettingsClass == null) {
            changeReportSettingsClass = new ViewUnchangedFilesSetting[0].getClass().getComponentType();
            AppSettings.changeReportSettingsClass = changeReportSettingsClass;
        }
        registry.register("ChangeReportSettings", changeReportSettingsClass, new ViewUnchangedFilesSettingFactory());
        Class checkoutSettingsClass = AppSettings.checkoutSettingsClass;
        if (checkoutSettingsClass == null) {
            checkoutSettingsClass = new CheckoutDirectories[0].getClass().getComponentType();
            AppSettings.checkoutSettingsClass = checkoutSettingsClass;
        }
        // Unlike the entries around it, CheckoutSettings uses the generic DefaultComponentFactory
        // rather than a type-specific factory.
        registry.register("CheckoutSettings", checkoutSettingsClass, new DefaultComponentFactory());
        Class refreshSettingsClass = AppSettings.refreshSettingsClass;
        if (refreshSettingsClass == null) {
            refreshSettingsClass = new ScanSettings[0].getClass().getComponentType();
            AppSettings.refreshSettingsClass = refreshSettingsClass;
        }
        registry.register("RefreshSettings", refreshSettingsClass, new ScanTaskFactory());
        Class startupSettingsClass = AppSettings.startupSettingsClass;
        if (startupSettingsClass == null) {
            startupSettingsClass = new StartupSettings[0].getClass().getComponentType();
            AppSettings.startupSettingsClass = startupSettingsClass;
        }
        registry.register("StartupSettings", startupSettingsClass, new StartupSettingsCreator());
        Class openSettingsClass = AppSettings.openSettingsClass;
        if (openSettingsClass == null) {
            openSettingsClass = new EditorSettings[0].getClass().getComponentType();
            AppSettings.openSettingsClass = openSettingsClass;
        }
        registry.register("OpenSettings", openSettingsClass, new EditorSettingsProvider());
        Class commitSettingsClass = AppSettings.commitSettingsClass;
        if (commitSettingsClass == null) {
            commitSettingsClass = new CommitSettings[0].getClass().getComponentType();
            AppSettings.commitSettingsClass = commitSettingsClass;
        }
        registry.register("CommitSettings", commitSettingsClass, new CommitTaskFactory());
        // Both relocate entries belong together: "RelocateSettings" binds RecentPairHistory and
        // "RelocateFromTo" binds LocationPair.
        Class relocateSettingsClass = AppSettings.relocateSettingsClass;
        if (relocateSettingsClass == null) {
            relocateSettingsClass = new RecentPairHistory[0].getClass().getComponentType();
            AppSettings.relocateSettingsClass = relocateSettingsClass;
        }
        registry.register("RelocateSettings", relocateSettingsClass, new RecentPairTaskFactory());
        Class relocateFromToClass = AppSettings.relocateFromToClass;
        if (relocateFromToClass == null) {
            relocateFromToClass = new LocationPair[0].getClass().getComponentType();
            AppSettings.relocateFromToClass = relocateFromToClass;
        }
        registry.register("RelocateFromTo", relocateFromToClass, new RelocateFromToFactory());
        Class logSettingsClass = AppSettings.logSettingsClass;
        if (logSettingsClass == null) {
            logSettingsClass = new LogSettings[0].getClass().getComponentType();
            AppSettings.logSettingsClass = logSettingsClass;
        }
        registry.register("LogSettings", logSettingsClass, new HistoryViewFactory());
        Class logStartSettingsClass = AppSettings.logStartSettingsClass;
        if (logStartSettingsClass == null) {
            logStartSettingsClass = new LogRangeSettings[0].getClass().getComponentType();
            AppSettings.logStartSettingsClass = logStartSettingsClass;
        }
        registry.register("LogStartSettings", logStartSettingsClass, new LogRangeTaskFactory());
        Class annotateSettingsClass = AppSettings.annotateSettingsClass;
        if (annotateSettingsClass == null) {
            annotateSettingsClass = new SessionData[0].getClass().getComponentType();
            AppSettings.annotateSettingsClass = annotateSettingsClass;
        }
        registry.register("AnnotateSettings", annotateSettingsClass, new SessionTaskFactory());
        Class dateFormatSettingsClass = AppSettings.dateFormatSettingsClass;
        if (dateFormatSettingsClass == null) {
            dateFormatSettingsClass = new DateTimeFormats[0].getClass().getComponentType();
            AppSettings.dateFormatSettingsClass = dateFormatSettingsClass;
        }
        registry.register("DateFormatSettings", dateFormatSettingsClass, new DateTimeTaskFactory());
        // The svnserve field's type, SvnExecutables, is bound here under "SvnserveSettings", with
        // FactoryProvider to create it.
        Class svnserveSettingsClass = AppSettings.svnserveSettingsClass;
        if (svnserveSettingsClass == null) {
            svnserveSettingsClass = new SvnExecutables[0].getClass().getComponentType();
            AppSettings.svnserveSettingsClass = svnserveSettingsClass;
        }
        registry.register("SvnserveSettings", svnserveSettingsClass, new FactoryProvider());
        Class shellIntegrationSettingsClass = AppSettings.shellIntegrationSettingsClass;
        if (shellIntegrationSettingsClass == null) {
            shellIntegrationSettingsClass = new MacUpdatePluginSetting[0].getClass().getComponentType();
            AppSettings.shellIntegrationSettingsClass = shellIntegrationSettingsClass;
        }
        registry.register("ShellIntegrationSettings", shellIntegrationSettingsClass, new ShellIntegrationSettingsFactory());
        // The remaining groups are added after all the single-name entries. Among them,
        // ClientFactory.create and MergeSettings.createXmlBinder come from the types of
        // globalTextComponentSettings and defaultViewSettings.
        registry.registerAll(DirectoryOpener.createDescriptor());
        registry.registerAll(CompareSettingsFactory.createCompareSettings());
        registry.registerAll(EditorSettingsRegistry.createRegistry());
        registry.registerAll(ConflictSolverSettings.createSettings());
        registry.registerAll(ExportBackupSettings.createRegistry());
        registry.registerAll(ClientFactory.create());
        registry.registerAll(MergeSettings.createXmlBinder());
        // This overload of register takes a name and a factory but no Class, unlike the
        // three-argument calls above.
        registry.register("EditFileSettings", new EditorTaskFactory());
        // These names are registered without a class, so the mapper accepts them when reading even
        // though no type is bound to them.
        registry.registerName("OpenFileSettings");
        registry.registerName("ScTextSettings");
        registry.registerName("ScActionSettings");
        // Nothing is cached between calls, so every load and every save builds its own registry.
        return registry;
    }

    /**
     * Creates a new AppSettings object.
     */
    private AppSettings() {
    }

    /**
     * Every section getter creates a default on first access, because visitDirectory can leave a field
     * null when its key is absent.
     */
    public TreeViewSettings getHelpConfiguration() {
        // Like the other lazy getters, this one is unsynchronized. Two threads reaching it at once
        // can each create a default, and only the last one assigned is kept.
        if (helpConfiguration == null) {
            helpConfiguration = new TreeViewSettings();
        }
        return helpConfiguration;
    }

    public DateTimeFormats getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new DateTimeFormats();
        }
        return dateFormat;
    }

    public ClientFactory getGlobalTextComponentSettings() {
        if (globalTextComponentSettings == null) {
            globalTextComponentSettings = new ClientFactory();
        }
        return globalTextComponentSettings;
    }

    public MergeSettings getDefaultViewSettings() {
        if (defaultViewSettings == null) {
            defaultViewSettings = new MergeSettings();
        }
        return defaultViewSettings;
    }

    public ApplicationSettings getTransactionSettings() {
        if (transactionSettings == null) {
            transactionSettings = new ApplicationSettings();
        }
        return transactionSettings;
    }

    public SpellCheckSettings getSpellCheck() {
        if (spellCheck == null) {
            spellCheck = new SpellCheckSettings();
        }
        return spellCheck;
    }

    /**
     * svnserve is read in visitDirectory with getObject and its current value as the default, so a
     * missing key keeps whatever this getter already created.
     */
    public SvnExecutables getSvnserve() {
        if (svnserve == null) {
            svnserve = new SvnExecutables();
        }
        return svnserve;
    }

    public MacUpdatePluginSetting getShellIntegration() {
        if (shellIntegration == null) {
            shellIntegration = new MacUpdatePluginSetting();
        }
        return shellIntegration;
    }

    /**
     * This can return null: binaryExtensions has no default and is only set by visitDirectory.
     */
    public String getBinaryExtensions() {
        return binaryExtensions;
    }

    public StartupSettings getStartup() {
        if (startup == null) {
            startup = new StartupSettings();
        }
        return startup;
    }

    public ProjectOpenOptions getProject() {
        if (project == null) {
            project = new ProjectOpenOptions();
        }
        return project;
    }

    public ViewOptions getUiSettings() {
        if (uiSettings == null) {
            uiSettings = new ViewOptions();
        }
        return uiSettings;
    }

    public LicenseSettings getLicense() {
        if (license == null) {
            license = new LicenseSettings();
        }
        return license;
    }

    public SettingsStore2 getWindowBounds() {
        if (windowBounds == null) {
            windowBounds = new SettingsStore2();
        }
        return windowBounds;
    }

    public ActionSettings getAction() {
        if (action == null) {
            action = new ActionSettings();
        }
        return action;
    }

    // The form RepositoryContextAdapter calls.
    public ActionSettings getSettings2() {
        // This simply delegates to getAction, so both names return the same ActionSettings
        // instance, including the lazily created default.
        return getAction();
    }

    public UpdateCheckSettings getUpdateCheck() {
        if (updateCheck == null) {
            updateCheck = new UpdateCheckSettings();
        }
        return updateCheck;
    }

    /**
     * Saves the settings to disk.
     */
    public void save() {
        // The registry comes from createMapper, so any name added there is also available when
        // writing.
        try {
            // The file is written as UTF-8 under the root element "TalvaTra-Settings". Failures
            // are logged but not rethrown, so callers cannot tell whether the save succeeded.
            XmlFileUtils.writeFile(XmlFileUtils.parse(this, "TalvaTra-Settings", createMapper()), SETTINGS_FILE, "UTF-8");
        } catch (IOException e) {
            // Guard.logException hands the exception to the global error handler under a generic
            // message. The settings file may be partly written or unchanged.
            Guard.logException(e);
        } catch (KeywordSubstitutionException e) {
            Guard.logException(e);
        }
    }

    /**
     * Each key written here must match the key visitDirectory reads, or that section is not read
     * back. A mismatch leaves the field null, or keeps its old value where the reader passes the
     * current one.
     */
    public void visitFile(KeymapWriter c) throws KeywordSubstitutionException {
        // Fields that were never created are written as null; visitDirectory then leaves them null, and
        // the lazy getters fill them in later.
        c.write("startup", startup, KeymapType.DEFAULT);
        // project is written with KeymapType.DEFAULT but read with getObject and OBJECT_TYPE.
        // uiSettings, svnserve and shellIntegration are handled the same way.
        c.write("project", project, KeymapType.DEFAULT);
        c.write("uiSettings", uiSettings, KeymapType.DEFAULT);
        c.write("windowBounds", windowBounds, KeymapType.DEFAULT);
        c.write("action", action, KeymapType.DEFAULT);
        c.write("updateCheck", updateCheck, KeymapType.DEFAULT);
        // binaryExtensions is written here as a plain string and read back in visitDirectory.
        c.writeString("binaryExtensions", binaryExtensions);
        c.write("helpConfiguration", helpConfiguration, KeymapType.DEFAULT);
        c.write("license", license, KeymapType.DEFAULT);
        c.write("transactionSettings", transactionSettings, KeymapType.DEFAULT);
        c.write("spellCheck", spellCheck, KeymapType.DEFAULT);
        c.write("svnserve", svnserve, KeymapType.DEFAULT);
        c.write("shellIntegration", shellIntegration, KeymapType.DEFAULT);
        c.write("dateFormat", dateFormat, KeymapType.DEFAULT);
        c.write("globalTextComponentSettings", globalTextComponentSettings, KeymapType.DEFAULT);
        c.write("defaultViewSettings", defaultViewSettings, KeymapType.DEFAULT);
    }

    /**
     * Every field is reassigned on each call. For uiSettings, transactionSettings, spellCheck,
     * svnserve, shellIntegration and binaryExtensions the current value is the default. On an
     * instance from the private constructor those values are null, so the result is the same as
     * passing null, and the difference shows only when reading into an instance that already holds
     * values.
     */
    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        // Passing null as the default means a missing key clears the field. The entries that pass
        // the current field keep its value instead.
        startup = (StartupSettings) reader.read("startup", (Handler2) null, KeymapType.DEFAULT);
        // project uses getObject with OBJECT_TYPE where startup uses read with DEFAULT. Both still
        // pass null as the default, so a missing key clears the field.
        project = (ProjectOpenOptions) reader.getObject("project", (Handler2) null, KeymapType.OBJECT_TYPE);
        uiSettings = (ViewOptions) reader.getObject("uiSettings", uiSettings, KeymapType.OBJECT_TYPE);
        windowBounds = (SettingsStore2) reader.read("windowBounds", (Handler2) null, KeymapType.DEFAULT);
        action = (ActionSettings) reader.read("action", (Handler2) null, KeymapType.DEFAULT);
        updateCheck = (UpdateCheckSettings) reader.read("updateCheck", (Handler2) null, KeymapType.DEFAULT);
        helpConfiguration = (TreeViewSettings) reader.read("helpConfiguration", (Handler2) null, KeymapType.DEFAULT);
        license = (LicenseSettings) reader.read("license", (Handler2) null, KeymapType.DEFAULT);
        transactionSettings = (ApplicationSettings) reader.read("transactionSettings", transactionSettings, KeymapType.DEFAULT);
        spellCheck = (SpellCheckSettings) reader.read("spellCheck", spellCheck, KeymapType.DEFAULT);
        svnserve = (SvnExecutables) reader.getObject("svnserve", svnserve, KeymapType.OBJECT_TYPE);
        shellIntegration = (MacUpdatePluginSetting) reader.getObject("shellIntegration", shellIntegration, KeymapType.OBJECT_TYPE);
        dateFormat = (DateTimeFormats) reader.read("dateFormat", (Handler2) null, KeymapType.DEFAULT);
        // getString takes a String default directly, so no Handler2 cast is needed, and a missing
        // key keeps the current text.
        binaryExtensions = reader.getString("binaryExtensions", binaryExtensions);
        globalTextComponentSettings = (ClientFactory) reader.read("globalTextComponentSettings", (Handler2) null, KeymapType.DEFAULT);
        defaultViewSettings = (MergeSettings) reader.read("defaultViewSettings", (Handler2) null, KeymapType.DEFAULT);
    }

    // lets PreferencesFactory create instances
    AppSettings(AppSettingsFactory factory) {
        // Delegates to the private constructor so the factory gets the same empty instance that
        // load falls back to.
        this();
    }
}
