/*
 * Appends pairs of Subversion merge-info maps to a random-access file and reads them back by
 * offset. write seeks to the end, records the start offset and writes the left map, then the right
 * one; read seeks to a stored offset and decodes the two maps in the same order. lock opens the
 * file through the base class and unlock closes it, so reads and writes take place between the two
 * calls. Checked I/O errors pass through rethrow unchanged without being declared.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNMergeInfo;
import org.tmatesoft.svn.core.SVNMergeRange;
import org.tmatesoft.svn.core.SVNMergeRangeList;

final class MergeInfoStore extends FileHandle {
    public MergeInfoStore(File file) {
        super(file);
    }

    public long write(MapPair info) throws IOException {
        RandomAccessFile file = getFile();
        file.seek(file.length());
        // This start offset is the value that read and findPosition take later.
        long position = file.getFilePointer();
        writeMergeInfo(file, info.getLeft());
        writeMergeInfo(file, info.getRight());
        return position;
    }

    public MapPair read(long position) {
        try {
            RandomAccessFile file = getFile();
            // An offset at or past the end can hold no record; this IOException is passed on by
            // rethrow like any other failure.
            if (position >= file.length()) {
                throw new IOException("Unexpected EOF");
            }
            file.seek(position);
            Map source = readMergeInfo(file);
            Map target = readMergeInfo(file);
            return new MapPair(source, target);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void lock(boolean rw) {
        open(rw);
    }

    public void unlock() {
        close();
    }

    public long findPosition(long position) {
        try {
            RandomAccessFile file = getFile();
            // Reading the record leaves the pointer just past it, so the result is the offset of
            // the record's last byte; for example, a 20-byte record at offset 100 gives 119.
            read(position);
            return file.getFilePointer() - 1;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Layout: a path count, then for each path its name and a target count, then for each target
     * its name, a range count and, for each range, the start revision, the end revision and the
     * inheritable flag. Paths and targets are sorted, so equal maps write equal bytes.
     */
    private static void writeMergeInfo(RandomAccessFile file, Map mergeInfo) {
        try {
            List paths = new ArrayList(mergeInfo.keySet());
            Collections.sort(paths);
            file.writeInt(paths.size());
            for (Iterator iter = paths.iterator(); iter.hasNext(); ) {
                String path = (String) iter.next();
                LogEntryFile.writePath(path, file);
                Map targetsToRanges = ((SVNMergeInfo) mergeInfo.get(path)).getMergeSourcesToMergeLists();
                List targets = new ArrayList(targetsToRanges.keySet());
                Collections.sort(targets);
                file.writeInt(targets.size());
                for (Iterator iter2 = targets.iterator(); iter2.hasNext(); ) {
                    String target = (String) iter2.next();
                    LogEntryFile.writePath(target, file);
                    SVNMergeRangeList ranges = (SVNMergeRangeList) targetsToRanges.get(target);
                    // A target without a range list is rejected here.
                    Guard.requireNonNull(ranges);
                    file.writeInt(ranges.getSize());
                    SVNMergeRange[] rangeArray = ranges.getRanges();
                    for (int i = 0; i < rangeArray.length; i++) {
                        SVNMergeRange range = rangeArray[i];
                        LogEntryFile.writeRevision(file, range.getStartRevision());
                        LogEntryFile.writeRevision(file, range.getEndRevision());
                        file.writeBoolean(range.isInheritable());
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static Map readMergeInfo(RandomAccessFile file) {
        try {
            Map result = new HashMap();
            int pathCount = file.readInt();
            for (int pathIndex = 0; pathIndex < pathCount; pathIndex++) {
                String path = LogEntryFile.readPath(file);
                Map targetsToRanges = new HashMap();
                int targetCount = file.readInt();
                for (int targetIndex = 0; targetIndex < targetCount; targetIndex++) {
                    String target = LogEntryFile.readPath(file);
                    int rangeCount = file.readInt();
                    List ranges = new ArrayList();
                    for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                        long fromRevision = LogEntryFile.readRevision(file);
                        long toRevision = LogEntryFile.readRevision(file);
                        boolean inheritable = file.readBoolean();
                        ranges.add(new SVNMergeRange(fromRevision, toRevision, inheritable));
                    }
                    // Each target's ranges are rebuilt in their stored order into one
                    // SVNMergeRangeList.
                    targetsToRanges.put(target, new SVNMergeRangeList((SVNMergeRange[]) ranges.toArray(new SVNMergeRange[ranges.size()])));
                }
                result.put(path, new SVNMergeInfo(path, targetsToRanges));
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, leave unchanged while callers
     * see only a RuntimeException return type; the return itself is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
