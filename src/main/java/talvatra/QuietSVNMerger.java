/*
 * A DefaultSVNMerger whose text and binary conflict-entry hooks are empty. handleMarkConflicted
 * still runs the library's default handling. Only these two entry hooks add nothing.
 */
package talvatra;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNMerger;
import org.tmatesoft.svn.core.wc.SVNMergeFileSet;
import org.tmatesoft.svn.core.wc.SVNMergeResult;

/**
 * Merger whose conflict entry hooks do nothing.
 */
final class QuietSVNMerger extends DefaultSVNMerger {
  final ConflictAwareMerger owner;

  QuietSVNMerger(ConflictAwareMerger owner, byte[] mineSeparator, byte[] originalSeparator, byte[] theirsSeparator) {
    // The three separators are passed to the base merger unchanged.
    super(mineSeparator, originalSeparator, theirsSeparator);
    this.owner = owner;
  }

  @SneakyThrows
  public SVNMergeResult handleMarkConflicted(SVNMergeFileSet mergeFiles) {
    return super.handleMarkConflicted(mergeFiles);
  }

  protected void makeBinaryConflictEntry(SVNMergeFileSet mergeFiles, String oldFilePath, String newFilePath) {
  }

  protected void makeTextConflictEntry(SVNMergeFileSet mergeFiles, String mineFile, String originalFile, String theirsFile) {
  }
}
