/*
 * Builds ClientHolder instances, each with its own freshly created SVNKit repository pool. The
 * pool is wrapped so the given ValueObserver sees its activity. The constructor also registers the
 * connection manager as the settings' tunnel provider, so the passed settings object is changed as
 * a side effect.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.DefaultSVNRepositoryPool;
import org.tmatesoft.svn.core.wc.ISVNRepositoryPool;
import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLog;

public final class RepositoryPoolFactory
{
    private final MergeSettings2 settings;
    private final SvnConnectionManager sslManager;
    private final RepositoryProfiles authenticationManager;
    private final RangeChangeListener handler;
    private final ValueObserver observer;
    private final ISVNDebugLog debugLog;

    /**
     * Uses SVNKit's default debug log.
     */
    public RepositoryPoolFactory( MergeSettings2 settings, SvnConnectionManager connectionManager, RangeChangeListener handler, RepositoryProfiles
        manager, ValueObserver observer )
    {
        this( settings, connectionManager, SVNDebugLog.getDefaultLog(), handler, manager, observer );
    }

    public RepositoryPoolFactory( MergeSettings2 settings, SvnConnectionManager connectionManager, ISVNDebugLog debugLog,
                                  RangeChangeListener handler, RepositoryProfiles manager, ValueObserver observer )
    {
        this.settings = Guard.requireNonNull( settings );
        this.sslManager = Guard.requireNonNull( connectionManager );
        this.debugLog = Guard.requireNonNull( debugLog );
        // handler and manager are not null-checked, so either may be null.
        this.handler = handler;
        this.authenticationManager = manager;
        this.observer = Guard.requireNonNull( observer );

        settings.setTunnelProvider( connectionManager );
    }

    public RepositoryProfiles getAuthenticationManager()
    {
        return authenticationManager;
    }

    public ClientHolder createRepository()
    {
        // Each call creates a new pool, so holders never share connections.
        return new ClientHolder( sslManager, handler, settings, createPool() );
    }

    public ClientHolder createRepositoryWithoutCache()
    {
        // Passes no handler to the holder. The pool's debug log is still wrapped whenever the
        // factory's handler is set.
        return new ClientHolder( sslManager, null, settings, createPool() );
    }

    private ISVNRepositoryPool createPool()
    {
        // Cached connections stay on unless the system property is exactly "false". An absent
        // property or any other value keeps them.
        final boolean useCachedConnections = !"false".equals( System.getProperty( "talvatra.repository.keep-connections" ) );
        final DefaultSVNRepositoryPool repositoryPool = new DefaultSVNRepositoryPool( sslManager, settings, 0,
                                                                                      useCachedConnections );
        final ObservedRepositoryPool pool = new ObservedRepositoryPool( repositoryPool, observer );
        // With a handler, debug output goes through DebugLogWrapper. Without one, it goes straight
        // to the configured log.
        pool.setDebugLog(handler != null ? new DebugLogWrapper(debugLog, handler) : debugLog);
        return pool;
    }

    // The form LazyRepositoryProvider calls.
    public ClientHolder getClientHolder() {
        return createRepository();
    }
}
