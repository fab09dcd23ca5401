/*
 * Persists transaction-window preferences (locations, display settings and seen revisions) as XML
 * in a file under the temp directory. open reads the file when it is present and not a link, and
 * falls back to a fresh store on any of three read errors after quarantining the file. Reading and
 * writing go through the class registry built by createPreferences, and visitFile and
 * visitDirectory map the three fields to named properties.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public final class TransactionsStore implements Handler2, ConfigureHandler {

    private static final File FILE = TempDirectory.resolveFile("transactionsFrame.xml");

    private static final Logger2 MESSAGES = LoggerFactory2.lookupService("talvatra.transactions");

    private TransactionLocationsSchema locations;
    private TransactionDisplaySettings displaySettings;
    private ChangeRevisionTracker seenRevisions;

    /**
     * Each of the three exception types is quarantined the same way and adds to the caller's
     * warnings set; every path except a successful read ends with a new, empty store.
     */
    public static TransactionsStore open(Set warnings) {
        if (FileLinkUtil.isNonLinkFile(FILE, true)) {
            try {
                ModelHolder2 xml = XmlFileUtils.readFile(FILE);
                return (TransactionsStore) XmlFileUtils.serialize(xml, createPreferences(), ErrorLogHandler.getInstance());
            } catch (KeywordSubstitutionException e) {
                ErrorReporter2.quarantineFile(e, FILE, MESSAGES, warnings);
            } catch (ConfigException e) {
                ErrorReporter2.quarantineFile(e, FILE, MESSAGES, warnings);
            } catch (IOException e) {
                ErrorReporter2.quarantineFile(e, FILE, MESSAGES, warnings);
            }
        }
        return new TransactionsStore();
    }

    /**
     * open uses this same registry to read and save uses it to write, so both sides share the
     * names registered here.
     */
    public static ClassRegistry createPreferences() {
        ClassRegistry registry = new ClassRegistry();
        registry.registerAll(TransactionLocationsSchema.createLocationsMapping());
        registry.registerAll(TransactionDisplaySettings.createDescriptor());
        registry.register("TransactionPreferences", TransactionsStore.class, new TransactionsStoreFactory());
        registry.register("SuTransactionFrameSeenRevisions", ChangeRevisionTracker.class, new DefaultPanelFactory());
        return registry;
    }

    /**
     * Only seenRevisions is created here; locations and displaySettings stay null until a getter
     * or visitDirectory sets them.
     */
    TransactionsStore() {
        this.seenRevisions = new ChangeRevisionTracker();
    }

    /**
     * Each getter creates a default on demand, since a field can be null when nothing was read for
     * it.
     */
    public TransactionDisplaySettings getDisplaySettings() {
        if (displaySettings == null) {
            displaySettings = new TransactionDisplaySettings();
        }

        return displaySettings;
    }

    public TransactionLocationsSchema getLocations() {
        if (locations == null) {
            locations = new TransactionLocationsSchema();
        }

        return locations;
    }

    public TransactionLocationsSchema getConfiguration() {
        return getLocations();
    }

    public TransactionDisplaySettings getSettings() {
        return getDisplaySettings();
    }

    public ChangeRevisionTracker getSeenRevisions() {
        if (seenRevisions == null) {
            seenRevisions = new ChangeRevisionTracker();
        }

        return seenRevisions;
    }

    /**
     * Failures are logged and not thrown, so a caller cannot tell whether the file was written.
     */
    public void save() {
        try {
            XmlFileUtils.writeFile(XmlFileUtils.parse(this, "Transactions", createPreferences()), FILE, "UTF-8");
        } catch (IOException e) {
            Guard.logException(e);
        } catch (KeywordSubstitutionException e) {
            Guard.logException(e);
        }
    }

    /**
     * Reads the fields directly, not through the getters, so a section that was never created is
     * written as null. The property names must match those in visitDirectory.
     */
    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.setProperty("locations", locations, KeymapType.OBJECT_TYPE);
        writer.setProperty("displaySettings", displaySettings, KeymapType.OBJECT_TYPE);
        writer.setProperty("seenRevisions", seenRevisions, KeymapType.OBJECT_TYPE);
    }

    /**
     * Each field is passed as the current value to getObject, and whatever comes back replaces it.
     */
    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        locations = (TransactionLocationsSchema) store.getObject("locations", locations, KeymapType.OBJECT_TYPE);
        displaySettings = (TransactionDisplaySettings) store.getObject("displaySettings", displaySettings, KeymapType.OBJECT_TYPE);
        seenRevisions = (ChangeRevisionTracker) store.getObject("seenRevisions", seenRevisions, KeymapType.OBJECT_TYPE);
    }

}
