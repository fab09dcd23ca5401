/*
 * Bridges SVNKit operation callbacks to the program. Each progress event passes its factor,
 * clamped to 0.0–1.0, to a listener. Cancellation checks throw SVNCancelException with the
 * CANCELLED code once the token reports an active cancel.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

public final class SvnProgressHandler implements ISVNEventHandler {

  private final DoubleValueListener progress;
  private final CancelToken cancelCheck;

  public static void throwIfCancelled(final CancelToken cancelCheck) throws SVNCancelException {
    // A null token never cancels.
    if (cancelCheck != null && cancelCheck.anyActive()) {
      throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Operation Cancelled"));
    }
  }

  public SvnProgressHandler(final DoubleValueListener progress, final CancelToken cancelCheck) {
    this.progress = progress;
    this.cancelCheck = cancelCheck;
  }

  public void handleEvent(final SVNEvent event, final double progressFactor/*
                                                                             * from 0.0 to 1.0
                                                                             */) {
    // Clamping keeps out-of-range factors from reaching the listener; for example, 1.2 becomes
    // 1.0.
    this.progress.setDoubleValue(RangeUtil.clampDouble(0.0, progressFactor, 1.0));
  }

  public void checkCancelled() throws SVNCancelException {
    throwIfCancelled(this.cancelCheck);
  }
}
