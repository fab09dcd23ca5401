/*
 * SVNKit name/password authentication manager whose read and connect timeouts both come from
 * Registry.getTimeoutMs. The value is read each time the repository asks, so a change applies to
 * later calls.
 */
package talvatra;

import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNRepository;

final class TimeoutAuthManager extends BasicAuthenticationManager {

  TimeoutAuthManager(String name, String password) {
    super(name, password);
  }

  public int getReadTimeout(SVNRepository repository) {
    return Registry.getTimeoutMs();
  }

  public int getConnectTimeout(SVNRepository repository) {
    return Registry.getTimeoutMs();
  }
}
