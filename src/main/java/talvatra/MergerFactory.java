/*
 * Supplies SVNKit with a new TrackingMerger for each merge, built from the three byte arrays
 * SVNKit passes plus the shared tree node, path converter and temporary directory.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.ISVNMerger;
import org.tmatesoft.svn.core.wc.ISVNMergerFactory;

final class MergerFactory implements ISVNMergerFactory {
    private final PathTreeNode context;
    private final Context converter;
    private final File tempDir;

    public MergerFactory(PathTreeNode context, Context converter, File tempDir) {
        this.context = context;
        this.converter = converter;
        this.tempDir = tempDir;
    }

    public ISVNMerger createMerger(byte[] base, byte[] ours, byte[] theirs) {
        return new TrackingMerger(context, converter, base, ours, theirs, tempDir);
    }
}
