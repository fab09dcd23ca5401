package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;

/**
 * The states the shell integration asked for, one map (File to EntryStatus) per directory, shared
 * by the state server threads, which use it under their common lock. A stored map is handed out
 * again only while the directory, the files it holds states for and, in a working copy, the
 * directory's administrative entries file keep their modification times; after any change the
 * next lookup finds nothing, so the directory is scanned again.
 */
final class StateCache {
  private final Map entries = new HashMap();

  public Map lookup(File directory) {
    CachedStates cached = (CachedStates) entries.get(directory);
    if (cached == null) {
      return null;
    }
    if (!cached.isCurrent()) {
      entries.remove(directory);
      return null;
    }
    return cached.states;
  }

  /**
   * The root is the working copy the directory belongs to (the directory itself outside one).
   */
  public void store(File directory, Map states, File root, boolean workingCopy) {
    Map stamps = new HashMap();
    stamps.put(directory, new Long(directory.lastModified()));
    if (workingCopy) {
      File entriesFile = new File(new File(directory, SVNFileUtil.getAdminDirectoryName()), "entries");
      stamps.put(entriesFile, new Long(entriesFile.lastModified()));
      for (Iterator it = states.keySet().iterator(); it.hasNext();) {
        File file = (File) it.next();
        stamps.put(file, new Long(file.lastModified()));
      }
    }
    entries.put(directory, new CachedStates(states, stamps));
  }

  private static final class CachedStates {
    final Map states;
    final Map stamps;

    CachedStates(Map states, Map stamps) {
      this.states = states;
      this.stamps = stamps;
    }

    boolean isCurrent() {
      for (Iterator it = stamps.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        if (((File) entry.getKey()).lastModified() != ((Long) entry.getValue()).longValue()) {
          return false;
        }
      }
      return true;
    }
  }
}
