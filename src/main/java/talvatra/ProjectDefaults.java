/*
 * Reads project defaults from an XML file into a settings holder, hands them out, and writes them
 * back. load deserializes the file using a registry built from the given AppSettings, and that
 * AppSettings becomes the resolver for later calls. getResolvedDefaults returns a clone against a
 * newly built registry. createProjectContext copies the defaults into merge settings for a new
 * pool factory. save serializes the same holder that getDefaults returns.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

/**
 * Project defaults, persisted as project-defaults.xml.
 */
public final class ProjectDefaults {
    /**
     * load and save both use this one file location.
     */
    private static final File defaultsFile = TempDirectory.resolveFile("project-defaults.xml");
    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.project-defaults");

    private final AppSettings resolver;
    private SettingsHolder2 defaults;

    /**
     * A malformed file is quarantined and a missing one reported. In both cases empty defaults are
     * returned; other exceptions propagate.
     */
    public static ProjectDefaults load(Set categories, AppSettings settings) {
        try {
            ModelHolder2 defs = XmlFileUtils.readFile(defaultsFile);

            ProjectDefaults defaults = new ProjectDefaults(settings);
            // The registry built from settings decides how the XML maps to objects; the same
            // settings are kept as the resolver.
            defaults.defaults = ((SettingsHolder2) XmlFileUtils.serialize(defs, SettingsRegistry.buildSettings(null, settings), ErrorLogHandler.getInstance()));

            return defaults;
        } catch (KeywordSubstitutionException e) {
            ErrorReporter2.quarantineFile(e, defaultsFile, log, categories);
        } catch (ConfigException e) {
            ErrorReporter2.quarantineFile(e, defaultsFile, log, categories);
        } catch (FileNotFoundException e) {
            ErrorReporter2.reportMissingFile(e, defaultsFile, log);
        }

        // Reached only through one of the three catch blocks; defaults is still null here, so the
        // first getDefaults call creates an empty holder.
        return new ProjectDefaults(settings);
    }

    private ProjectDefaults(AppSettings resolver) {
        // getDefaults and getResolvedDefaults both depend on resolver.
        this.resolver = Guard.requireNonNull(resolver);
    }

    public SettingsHolder2 getDefaults() {
        // Created lazily when nothing was loaded.
        if (defaults == null) {
            defaults = new SettingsHolder2(null, resolver);
        }

        return defaults;
    }

    public SettingsHolder2 getResolvedDefaults() {
        SettingsHolder2 defaults = getDefaults();
        ClassRegistry resolved = SettingsRegistry.buildSettings(null, resolver);

        // Callers get the clone, not the stored holder that save writes.
        return (SettingsHolder2) ObjectCloner.cloneDeep(defaults, resolved);
    }

    public RepositoryPoolFactory createProjectContext(RangeChangeListener rangeListener, ActionSource source, RepositoryProfilesContext contextProvider) {
        // Each context gets new merge settings filled from the defaults.
        MergeSettings2 mergeSettings = MergeSettings2.create();

        SettingsHolder2 defaults = getDefaults();
        defaults.copyTo(mergeSettings);

        AuthenticationHandler authenticationHandler = AuthenticationHandler.create(TimeoutSettings.fromSettings(), contextProvider.getSecondaryCache(), source);

        // The same secondary cache goes to the authentication handler, the factory and the port
        // handler.
        return new RepositoryPoolFactory(mergeSettings, authenticationHandler, rangeListener, contextProvider.getSecondaryCache(), new ServerPortHandler(contextProvider.getSecondaryCache(), contextProvider.getSelectionModel2()));
    }

    /**
     * Writes UTF-8. Write failures are only logged, so callers are not told.
     */
    public void save(AppSettings container) {
        try {
            // The XStream is built from the container argument, not from the resolver kept at
            // load.
            XmlFileUtils.writeFile(XmlFileUtils.parse(getDefaults(), "TalvaTra Project Defaults", ProjectXmlConfig.buildXStream(null, container)), defaultsFile, "UTF-8");
        } catch (IOException e) {
            Guard.logException(e);
        } catch (KeywordSubstitutionException e) {
            Guard.logException(e);
        }
    }
}
