/*
 * Finds the first revision committed after a given date and returns it as a RevisionHolder. It
 * tries the cached log first, then asks the repository directly. When neither has a newer
 * revision, it shows an information message and returns null.
 */
package talvatra;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.tmatesoft.svn.core.SVNException;

public final class DateRevisionResolver implements Annotations {
    private static final DateFormat dateFormat = DateFormats.wrapFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    private final Date sinceDate;

    public DateRevisionResolver(Date sinceDate) {
        this.sinceDate = sinceDate;
    }

    public RevisionHolder createOperation(Handler3 v, LogCache3 z, SvnRepositoryOpener t, String s, ActionSource r) throws SVNException {
        long l1, l2;
        
        try {
            // The resolved revision is the one in effect at the date, so the first newer one is
            // one higher. For example, revision 40 at the date gives a start of 41.
            l1 = z.resolveRevisionByDate(v, sinceDate, t) + 1;
            l2 = z.resolveRevisionNumber(v, t);
        } catch (Exception e) {
            throw new SvnWrapperException(e.getMessage());
        }
        
        // the cached log knows nothing about that date, ask the repository
        if (l1 > l2) {
            l1 = SvnRevisionUtil.getRevisionAt(v, sinceDate, t) + 1;
            l2 = SvnRevisionUtil.getLatestRevision(v, t);
        }

        // The start is still past the latest revision, for example 51 against a head of 50, so
        // nothing was committed after the date.
        if (l1 > l2) {
            MessageDialogs.showInfo(s, new StringBuffer().append("No revisions found since ").append(dateFormat.format(sinceDate)).append(".").toString(), null, r);
            return null;
        }

        return RevisionHolder.fromNumber(l1);
    }

    public int getCount() {
        return 0;
    }
}
