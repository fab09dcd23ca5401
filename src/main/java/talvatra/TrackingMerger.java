/*
 * Wraps SVNKit's default merger so that each property or text merge is delegated unchanged and
 * returns the delegate's result. When a merge reports any status other than UNCHANGED, the merged
 * path is resolved to a logical entry. The outcome is then recorded on a node in the PathTreeNode
 * tree passed in. Text merges also keep temporary copies of the base, local, repository and result
 * files, which are stored with a conflict or modified status on the entry's content node.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNMerger;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.internal.wc.admin.SVNLog;
import org.tmatesoft.svn.core.wc.ISVNMerger;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNMergeFileSet;
import org.tmatesoft.svn.core.wc.SVNMergeResult;
import org.tmatesoft.svn.core.wc.SVNStatusType;

final class TrackingMerger implements ISVNMerger {
    private final ISVNMerger delegate;
    private final Context propertyResolver;
    private final File tempDir;
    private final PathTreeNode context;

    public TrackingMerger(PathTreeNode context, Context propertyResolver, byte[] base, byte[] local,
                          byte[] latest, File tempDir) {
        this.context = context;
        this.propertyResolver = propertyResolver;
        this.tempDir = tempDir;
        delegate = new DefaultSVNMerger(base, local, latest);
    }

    public SVNMergeResult mergeProperties(String path, SVNProperties base, SVNProperties local,
                                          SVNProperties latest, SVNProperties newBase, SVNAdminArea adminArea,
                                          SVNLog log, boolean dryRun, boolean baseHint) throws SVNException {
        SVNMergeResult result = delegate.mergeProperties(path, base, local, latest,
                newBase, adminArea, log, dryRun, true);
        SVNStatusType status = result.getMergeStatus();
        if (status != SVNStatusType.UNCHANGED) {
            File file = adminArea.getFile(path);
            // The admin area's own directory name marks a directory; every other path is treated
            // as a file.
            ChangeEntry2 entry = propertyResolver.resolveLogicalPath(file,
                    adminArea.getThisDirName().equals(path)
                            ? SVNNodeKind.DIR
                            : SVNNodeKind.FILE);
            // Repository paths record the status on a tree node. Any other entry is cast to
            // FilePath and recorded on a content node.
            if (entry instanceof RepositoryPath) {
                PathTreeNode model = PathTreeNode.getOrCreate(context, (RepositoryPath) entry);
                EventType eventType = EventType.fromSvnStatus(status);
                model.setData(SettingsPair.merge((SettingsPair) model.getData(), null, eventType));
            } else {
                ContentNode node = ContentNode.getOrCreate(context, (FilePath) entry);
                EventType eventType = EventType.fromSvnStatus(status);
                node.setValue(OverrideConfig.merge((OverrideConfig) node.getValue2(), null, null, null, eventType));
            }
        }
        return result;
    }

    public SVNMergeResult mergeText(SVNMergeFileSet mergeFileSet, boolean useChecksums,
                                    SVNDiffOptions options) throws SVNException {
        try {
            // The three inputs are copied before delegating, so the copies hold their pre-merge
            // content. Copies are made even when the merge turns out to change nothing.
            File base = File.createTempFile("merge", "base", tempDir);
            FileUtils.copyFile(mergeFileSet.getBaseFile(), base);
            File theirs = File.createTempFile("merge", "local", tempDir);
            FileUtils.copyFile(mergeFileSet.getLocalFile(), theirs);
            File latest = File.createTempFile("merge", "latest", tempDir);
            FileUtils.copyFile(mergeFileSet.getRepositoryFile(), latest);

            SVNMergeResult result = delegate.mergeText(mergeFileSet, true, options);

            // Copied after the delegate runs, so it holds the merged result.
            File output = File.createTempFile("merge", "output", tempDir);
            FileUtils.copyFile(mergeFileSet.getResultFile(), output);

            File file = mergeFileSet.getWCFile();
            ChangeEntry2 entry = propertyResolver.resolveLogicalPath(file, SVNNodeKind.FILE);
            SVNStatusType statusType = result.getMergeStatus();
            if (statusType != SVNStatusType.UNCHANGED) {
                ContentNode node = ContentNode.getOrCreate(context, (FilePath) entry);
                // CONFLICTED maps to the conflicting status; every other changed status counts as
                // modified.
                EventType eventType = statusType == SVNStatusType.CONFLICTED
                        ? EventType.conflictingStatus
                        : EventType.modifiedStatus;
                node.setValue(OverrideConfig.merge((OverrideConfig) node.getValue2(),
                        new WorkingCopyLayout(entry, base, theirs, latest, output),
                        null, eventType, null));
            }
            return result;
        } catch (IOException error) {
            // Temp file creation or copy failures surface as an unchecked exception.
            throw new UnexpectedStateException(error);
        }
    }
}
