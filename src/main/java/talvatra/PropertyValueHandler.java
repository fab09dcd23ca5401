/*
 * Collects property values from SVNKit's property callbacks and checks whether successive values
 * map to the same line ending. Only the File callback stores a value; the URL and revision
 * callbacks ignore theirs. Calling check after each property records the first LineEnding and
 * keeps last equal to it until a different one appears, after which last is null.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

final class PropertyValueHandler implements ISVNPropertyHandler {

    private LineEnding first;
    private LineEnding last;
    private String value;

    public PropertyValueHandler() {
    }

    public void handleProperty(File path, SVNPropertyData property) {
        // Each call overwrites the previous value, so check sees only the latest one.
        value = property.getValue().getString();
    }

    public void handleProperty(SVNURL url, SVNPropertyData property) {
    }

    public void handleProperty(long revision, SVNPropertyData property) {
    }

    public LineEnding getLast() {
        return last;
    }

    /**
     * For values mapping to A, A, B, check returns true, true, false, and getLast gives A and then
     * null. Later calls that match A return true again, but last stays null.
     */
    public boolean check() {
        LineEnding mode = LineEnding.fromValue(value);

        if (first == null) {
            first = mode;
            last = mode;

            return true;
        }

        if (first == mode) {
            return true;
        } else {
            last = null;

            return false;
        }
    }
}
