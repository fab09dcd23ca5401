package talvatra;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.ISVNTunnelProvider;

/**
 * Combines SVNKit's {@link org.tmatesoft.svn.core.auth.ISVNAuthenticationManager} with
 * its {@link org.tmatesoft.svn.core.io.ISVNTunnelProvider}.
 */
public interface SvnConnectionManager extends ISVNAuthenticationManager, ISVNTunnelProvider {

}
