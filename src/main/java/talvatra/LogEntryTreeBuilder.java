/*
 * Builds a tree of log entries from the callbacks the SVNKit log handler receives. An entry that
 * has children is pushed onto a stack, and the entries that follow nest under it until an end
 * marker pops the stack. Entries with no parent become top-level. Leaf entries are shared by
 * revision, so one revision object can show up under several parents. getEntries is meaningful
 * only after the log run has delivered all of its entries.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

public final class LogEntryTreeBuilder implements ISVNLogEntryHandler {
  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.log.entry");

  private final List entries = new ArrayList();
  /**
   * Holds the open parent entries; its top receives the next child.
   */
  private final ObjectStack parentStack = new ObjectStack();
  private final Handler3 repositoryPath;
  /**
   * Holds leaf entries by revision, so a later occurrence of the same revision reuses that object
   * instead of creating a copy.
   */
  private final Map entriesByRevision = new HashMap();

  public LogEntryTreeBuilder(Handler3 repositoryPath) {
    this.repositoryPath = repositoryPath;
  }

  public void handleLogEntry(SVNLogEntry entry) {
    if (LOG.isTraceEnabled()) {
      logEntryDetails(entry);
    }

    // An entry with revision -1 and no date closes the innermost open parent and is not itself
    // stored. The isEmpty check stops an extra marker from popping an empty stack.
    if (entry.getRevision() == -1 && entry.getDate() == null) {
      if (!parentStack.isEmpty()) {
        parentStack.pop();
      }
      return;
    }

    LogEntryData logEntry;

    if (!entry.hasChildren()) {
      logEntry = (LogEntryData) entriesByRevision.get(new Long(entry.getRevision()));
      if (logEntry == null) {
        logEntry = new LogEntryData(entry, repositoryPath);
        entriesByRevision.put(new Long(logEntry.getRevision()), logEntry);
      }
    } else {
      // Parent entries are always created fresh and never cached, because each one collects its
      // own children.
      logEntry = new LogEntryData(entry, repositoryPath);
    }

    LogEntryData parent = !parentStack.isEmpty() ? (LogEntryData) parentStack.peek() : null;
    if (parent != null) {
      parent.addChild(logEntry);
    } else {
      entries.add(logEntry);
    }

    // Pushing happens after the entry is attached, so a parent is added to its own parent before
    // it starts collecting children.
    if (entry.hasChildren()) {
      parentStack.push(logEntry);
    }
  }

  public List getEntries() {
    return Collections.unmodifiableList(entries);
  }

  /**
   * Runs only when trace logging is on, and prints changed paths in sorted order so the output
   * does not depend on map order.
   */
  private void logEntryDetails(SVNLogEntry entry) {
    LOG.trace(entry.getRevision() + " " + entry.getDate() + " " + entry.getAuthor());
    Map paths = entry.getChangedPaths();
    if (paths == null) {
      return;
    }

    List sortedPaths = new ArrayList(paths.keySet());
    Collections.sort(sortedPaths);

    for (Iterator it = sortedPaths.iterator(); it.hasNext();) {
      Object path = it.next();
      SVNLogEntryPath info = (SVNLogEntryPath) paths.get(path);
      LOG.trace("    " + info.getType() + " " + info.getPath() + " " + info.getCopyPath() + " " +
              info.getCopyRevision());
    }
  }
}
