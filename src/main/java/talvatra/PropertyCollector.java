/*
 * Gathers every property SVNKit reports, whether keyed by local file, repository URL or revision.
 * Each is converted with SvnProperty.fromPropertyData and appended in arrival order.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

/**
 * Collects {@link SvnProperty Subversion Properties} returned from svn commands.
 */
public final class PropertyCollector implements ISVNPropertyHandler {

    private final List properties = new ArrayList();

    public void handleProperty(File path, SVNPropertyData property) {
        properties.add(SvnProperty.fromPropertyData(property));
    }

    public void handleProperty(SVNURL url, SVNPropertyData property) {
        properties.add(SvnProperty.fromPropertyData(property));
    }

    public void handleProperty(long revision, SVNPropertyData property) {
        properties.add(SvnProperty.fromPropertyData(property));
    }

    public List getProperties() {
        // Returns a read-only view, so properties added later still appear in a list fetched
        // earlier.
        return Collections.unmodifiableList(properties);
    }

}
