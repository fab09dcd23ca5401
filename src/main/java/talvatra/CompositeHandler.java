/*
 * Forwards each status callback to two caches in turn, the first and then the second, with the
 * same change and status.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class CompositeHandler extends AbstractCache {
  private final AbstractCache first;
  private final AbstractCache second;

  public CompositeHandler(
      Context context,
      AbstractCache l1,
      AbstractCache l2) {
    super(context);
    this.first = l1;
    this.second = l2;
  }

  public void onStatus(
      ChangeEntry2 change,
      ExternalStatus status) throws SVNException {
    // If the first cache throws SVNException, the second is not called for that change.
    this.first.onStatus(change, status);
    this.second.onStatus(change, status);
  }
}
