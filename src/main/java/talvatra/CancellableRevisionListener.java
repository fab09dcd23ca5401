/*
 * Forwards progress values for one URL to a ProgressListener4, flagged true, unless the
 * CancelToken reports an active cancel.
 */
package talvatra;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNCancelException;

class CancellableRevisionListener implements ProgressListener
{
    final CancelToken monitor;
    final ProgressListener4 delegate;
    final Handler3 url;
    final EntryRefreshTask owner;

    CancellableRevisionListener(EntryRefreshTask owner, CancelToken monitor, ProgressListener4 delegate, Handler3 url)
    {
        this.owner = owner;
        this.monitor = monitor;
        this.delegate = delegate;
        this.url = url;
    }

    @SneakyThrows
    public void onValueChanged(long value, double order)
    {
        // Checked before each forward, so a cancelled run stops at the next value; the
        // SVNCancelException escapes undeclared through @SneakyThrows.
        if (monitor.anyActive()) {
            throw new SVNCancelException();
        }
        delegate.onProgress(url, new Long(value), true);
    }
}
