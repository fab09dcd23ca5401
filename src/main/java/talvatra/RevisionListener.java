/*
 * Passes each progress value, boxed as a Long, to the ProgressListener4 for a fixed URL, with the
 * flag false and no cancel check.
 */
package talvatra;

final class RevisionListener implements ProgressListener
{
    final ProgressListener4 revisionHandler;
    final Handler3 url;

    RevisionListener(ProgressListener4 revisionHandler, Handler3 url)
    {
        this.revisionHandler = revisionHandler;
        this.url = url;
    }

    public void onValueChanged(long value, double order)
    {
        revisionHandler.onProgress(url, new Long(value), false);
    }
}
