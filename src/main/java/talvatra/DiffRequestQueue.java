/*
 * First-in, first-out queue of pending directory updates. scheduleUpdate appends a PendingDir, and
 * getResult removes and returns the oldest one, or null when the queue is empty.
 */
package talvatra;

import java.io.File;
import java.util.LinkedList;

import org.tmatesoft.svn.core.SVNDepth;

public class DiffRequestQueue implements PendingDirs {
   private final LinkedList queue = new LinkedList();

   public void scheduleUpdate( File path, boolean excludeExternals, SVNDepth depth ) {
      this.queue.add( new PendingDir( path, excludeExternals, depth ) );
   }

   public PendingDir getResult() {
      return !this.queue.isEmpty() ? ( PendingDir )this.queue.removeFirst() : null;
   }
}
