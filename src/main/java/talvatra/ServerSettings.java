/*
 * Keeps per-server settings: an optional drive applicability object and a map from id to boolean
 * flag, stored as XML in server.xml. load reads and rebuilds an instance through the class
 * registry from createXmlContext. On unreadable content the file is quarantined, and on a missing
 * file a report is made; both cases return empty defaults. save writes the instance back with the
 * same registry. visitFile and visitDirectory are the write and read sides of that mapping, so
 * their keys must stay the same.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ServerSettings implements Handler2
{
    private DriveApplicabilitySettings driveApplicabilities;
    /**
     * Holds Boolean values keyed by id, read and written as one boolean map.
     */
    private final Map flags = new HashMap();

    private static final File SETTINGS_FILE = TempDirectory.resolveFile( "server.xml" );
    private static final Logger2 LOG = LoggerFactory2.getLogger( "talvatra.server" );

    public static ServerSettings load( Set disabledIds )
    {
        try
        {
            return (ServerSettings) XmlFileUtils.serialize( XmlFileUtils.readFile( SETTINGS_FILE ),
                                                                          createXmlContext(),
                                                                          ErrorLogHandler.getInstance() );
        }
        catch ( KeywordSubstitutionException ex )
        {
            // Malformed content is moved aside, and a default instance is returned below.
            // Exceptions of other types are not caught here.
            ErrorReporter2.quarantineFile( ex, SETTINGS_FILE, LOG, disabledIds );
        }
        catch ( ConfigException e )
        {
            ErrorReporter2.quarantineFile( e, SETTINGS_FILE, LOG, disabledIds );
        }
        catch ( FileNotFoundException e )
        {
            ErrorReporter2.reportMissingFile( e, SETTINGS_FILE, LOG );
        }

        // Reached only after a caught error, giving an empty settings object with no drive
        // settings and no flags.
        return new ServerSettings();
    }

    public static LocationConverter createXmlContext()
    {
        final ClassRegistry context = new ClassRegistry();
        // Each Class object is looked up once and kept in a static field for later calls.
        Class serverSettingsClass = ServerSettings.serverSettingsClass;
        if (serverSettingsClass == null) {
            serverSettingsClass = new ServerSettings[0].getClass().getComponentType();
            ServerSettings.serverSettingsClass = serverSettingsClass;
        }
        // The element names given here must match those in existing files, or load cannot rebuild
        // them.
        context.register(
                "ServerSettings",
                serverSettingsClass,
                new ServerSettingsFactory());
        Class driveApplicabilitiesClass = ServerSettings.driveApplicabilitiesClass;
        if (driveApplicabilitiesClass == null) {
            driveApplicabilitiesClass = new DriveApplicabilitySettings[0].getClass().getComponentType();
            ServerSettings.driveApplicabilitiesClass = driveApplicabilitiesClass;
        }
        context.register(
                "ServerDriveApplicabilities",
                driveApplicabilitiesClass,
                new DriveApplicabilitySettingsFactory());
        return context;
    }

    ServerSettings()
    {
    }

    public DriveApplicabilitySettings getDriveApplicabilities()
    {
        // Created on first use, so callers never get null. Until then, save writes a null object.
        if ( driveApplicabilities == null )
        {
            driveApplicabilities = new DriveApplicabilitySettings();
        }
        return driveApplicabilities;
    }

    public Boolean getFlag( String id )
    {
        // Returns null for an id never set, which callers can tell apart from an explicit false.
        return (Boolean) flags.get( id );
    }

    public void setFlag( String id, boolean value )
    {
        flags.put( id, value );
    }

    public void save()
    {
        try
        {
            // Written as UTF-8 under the root name "TalvaTra-Server-Settings". IO and keyword
            // errors are not passed to the caller.
            XmlFileUtils.writeFile( XmlFileUtils.parse( this, "TalvaTra-Server-Settings", createXmlContext() ),
                    SETTINGS_FILE, "UTF-8" );
        }
        catch ( IOException e )
        {
            // ignore
            Guard.requireNonNull( e );
        }
        catch ( KeywordSubstitutionException ex )
        {
            // ignore
            Guard.requireNonNull( ex );
        }
    }

    public void visitFile( KeymapWriter storage ) throws KeywordSubstitutionException
    {
        // Saved under the key "commandIdsToCloseOutputOnSuccess", which visitDirectory must match.
        storage.setProperty( "driveApplicabilitySettings", driveApplicabilities, KeymapType.OBJECT_TYPE );
        PropertyIO.putBooleanMap( storage, "commandIdsToCloseOutputOnSuccess", flags );
    }

    public void visitDirectory( KeymapStore storage ) throws KeywordSubstitutionException
    {
        // The current value is the default when the key is absent, so a missing entry keeps what
        // was there.
        driveApplicabilities = (DriveApplicabilitySettings) storage.getObject( "driveApplicabilitySettings", driveApplicabilities, KeymapType.OBJECT_TYPE );
        // Reads into the existing map under the same key visitFile writes.
        PropertyIO.getBooleanMap( storage, "commandIdsToCloseOutputOnSuccess", flags );
    }

    static Class serverSettingsClass;
    static Class driveApplicabilitiesClass;
}
