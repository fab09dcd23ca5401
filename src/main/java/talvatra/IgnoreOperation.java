package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Adds a line to the svn:ignore property of each entry's parent directory: the given pattern, or,
 * without one, the entry's own name. A line already present is not added again; an unversioned
 * parent is added first.
 */
final class IgnoreOperation extends ListIterationTask {
  public static final Set DIRECTORY_STATES = Collections.singleton(NodeState.UNVERSIONED);

  public static final Set FILE_STATES = Collections.singleton(WorkingCopyStatus2.UNVERSIONED);

  private final String pattern;

  public IgnoreOperation(List entries, String pattern) {
    super(entries, "Ignoring {0}");
    this.pattern = pattern;
  }

  protected void processItem(ChangeEntry2 entry, Context ctx, ClientHolder sc, ChangeObserver ch,
                             Callbacks callbacks, DoubleValueListener monitor) throws SVNException {
    String line = pattern != null ? pattern : entry.getName();
    File directory = ctx.toFile(entry.getParent());

    SVNWCClient wcClient = sc.createWCClient(ch.createEventHandler(monitor, true));
    // A versioned directory is left as it is (adding it with its parents fails at a working-copy
    // root); an unversioned one is added together with its unversioned parents.
    if (!SVNWCUtil.isVersionedDirectory(directory)) {
      wcClient.doAdd(directory, true, false, true, SVNDepth.EMPTY, false, true);
    }
    SVNPropertyData data = wcClient.doGetProperty(directory, "svn:ignore", SVNRevision.WORKING, SVNRevision.WORKING);
    String text = data != null && data.getValue() != null ? SVNPropertyValue.getPropertyAsString(data.getValue()) : null;

    // The lines are unique, so a line already present is not added twice.
    LineList lines = new LineList(text);
    lines.addLine(line);
    wcClient.doSetProperty(directory, "svn:ignore", SVNPropertyValue.create(lines.asString()), false, SVNDepth.EMPTY, null, null);
  }
}
