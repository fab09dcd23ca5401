package talvatra;

import lombok.SneakyThrows;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.ISVNCanceller;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNRepositoryPool;
import org.tmatesoft.svn.util.ISVNDebugLog;

/**
 * ISVNRepositoryPool implementation that delegates all method calls to a
 * delegate ISVNRepositoryPool object, but also observes all repository
 * creations triggered and triggers for all repository roots accessed some
 * action.
 */
final class ObservedRepositoryPool implements ISVNRepositoryPool
{
  private final ISVNRepositoryPool delegate;
  private final ValueObserver rootListener;
  /**
   * Access is guarded by synchronizing on the set itself.
   */
  private final Set knownRoots;

  /**
   * Creates a new ObservedRepositoryPool instance.
   *
   * @param delegate     The pool to delegate all pool requests to.
   * @param rootListener Listener called for each repository root accessed when
   *                     creating repositories.
   */
  public ObservedRepositoryPool(final ISVNRepositoryPool delegate, final ValueObserver rootListener)
  {
    this.delegate = Guard.requireNonNull(delegate);
    this.rootListener = Guard.requireNonNull(rootListener);
    knownRoots = new HashSet();
  }

  public void setAuthenticationManager(final ISVNAuthenticationManager authenticationManager)
  {
    delegate.setAuthenticationManager(authenticationManager);
  }

  public void setCanceller(final ISVNCanceller canceller)
  {
    delegate.setCanceller(canceller);
  }

  public void setDebugLog(final ISVNDebugLog log)
  {
    delegate.setDebugLog(log);
  }

  /**
   * The listener fires once per distinct root and runs while the lock is held. The root is
   * recorded only after the listener returns, so if the listener throws, the next call reports
   * that root again.
   */
  @SneakyThrows
  public SVNRepository createRepository(final SVNURL url, final boolean inside)
  {
    final Handler3 rootItem = Handler3.fromSvnUrl(url);
    synchronized (knownRoots) {
      if (!knownRoots.contains(rootItem)) {
        rootListener.onValueAdded(rootItem);
        knownRoots.add(rootItem);
      }
    }
    return delegate.createRepository(url, inside);
  }

  /**
   * The inside flag is ignored, and the delegate is fully disposed.
   */
  public void shutdownConnections(final boolean inside)
  {
    dispose();
  }

  /**
   * The delegate is disposed first. Then every known root is reported as removed and forgotten, so
   * a later createRepository reports it again.
   */
  public void dispose()
  {
    delegate.dispose();
    synchronized (knownRoots) {
      for (Iterator i = knownRoots.iterator(); i.hasNext();) {
        final Handler3 rootItem = (Handler3) i.next();
        rootListener.onValueRemoved(rootItem);
      }
      knownRoots.clear();
    }
  }
}
