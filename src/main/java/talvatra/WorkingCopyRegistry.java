/*
 * Keeps reference-counted FileChangeSet entries keyed by root directory, with every method
 * synchronized on the registry. registerFile reuses the first entry whose root contains the file,
 * or adds one rooted at the file, and acquires it. removeFile releases the entries whose root
 * equals the file and drops each one once release returns true. updateEntry passes a cancel to the
 * containing entry, if there is one.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang.Iterable_;

final class WorkingCopyRegistry implements Iterable_ {
  private final List entries = new ArrayList();

  public WorkingCopyRegistry() {
  }

  public synchronized Iterator iterator() {
    return new CollectionIterator(entries);
  }

  public synchronized FileChangeSet findEntry(File file) {
    FileChangeSet entry;
    for (Iterator it = entries.iterator(); it.hasNext();) {
      entry = (FileChangeSet)it.next();
      // Containment test: relativePath is non-null when the file lies under the root, and the
      // first match in insertion order wins.
      if (PathUtils.relativePath(entry.getChangeRoot(), file) != null) {
        return entry;
      }
    }
    return null;
  }

  public synchronized void registerFile(File file) {
    FileChangeSet entry = findEntry(file);
    if (entry == null) {
      entry = new FileChangeSet(file);
      entries.add(entry);
    }
    entry.acquire();
  }

  public synchronized void removeFile(File file) {
    // Iterates over a copy so that entries can be removed from the list during the loop.
    Set notify = new HashSet(entries);
    FileChangeSet entry;
    for (Iterator it = notify.iterator(); it.hasNext();) {
      entry = (FileChangeSet)it.next();
      // Roots are matched by equality here, unlike findEntry's containment test.
      if (entry.getChangeRoot().equals(file)) {
        if (entry.release()) {
          entries.remove(entry);
        }
      }
    }
  }

  public synchronized void updateEntry(File file, RepositoryPath scm, boolean projectMoved) {
    FileChangeSet entry = findEntry(file);
    if (entry == null) {
      return;
    }
    entry.cancel(scm, projectMoved);
  }
}
