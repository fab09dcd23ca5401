/*
 * Folds one local property into a running Boolean over repeated rounds. handleProperty records
 * whether the value is "*", and computeResult merges that into the result that getResult returns.
 * Callbacks for URLs and revisions are ignored.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

final class BooleanPropertyHandler implements ISVNPropertyHandler {

    private Boolean previous;
    private Boolean current;

    public void handleProperty(File file, SVNPropertyData property) {
        // True only when the value's string is exactly "*".
        current = CompareUtils.equalsNullSafe(property.getValue().getString(), "*");
    }

    public void handleProperty(SVNURL url, SVNPropertyData property) {
    }

    public void handleProperty(long revision, SVNPropertyData property) {
    }

    public Boolean getResult() {
        return previous;
    }

    /**
     * A missing property counts as false. Matching values return true. For example, previous TRUE
     * and current FALSE sets previous to null and returns false. current is cleared on every call,
     * so the next round starts unset.
     */
    public boolean computeResult() {
        try {
            if (current == null) {
                current = Boolean.FALSE;
            }
            if (CompareUtils.equalsNullSafe((Object) previous, (Object) current)) {
                return true;
            }
            if (previous != null) {
                previous = null;
                return false;
            }
            previous = current;
            return true;
        } finally {
            current = null;
        }
    }

}
