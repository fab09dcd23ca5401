/*
 * Background task that walks the tree below a root node breadth-first, collects the root plus
 * every node that reports isSorted, and scans those nodes with a RepositoryScanner. The browser
 * panel's timer runs only during the scan and is stopped in finally even if scanning throws. A
 * BrowserReloadTask is queued on the event thread only when the scan completes without throwing.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class TreeCollector extends SessionTask2 {
   private final ResolvedRevisionNode root;
   private final BrowserPanel busyFlag;

   public TreeCollector( ResolvedRevisionNode root, BrowserPanel busyFlag, RepositoryPoolFactory poolFactory, ActionSource delegate ) {
      super( poolFactory, delegate );
      this.busyFlag = Guard.requireNonNull( busyFlag );
      this.root = Guard.requireNonNull( root );
   }

   public void execute( ClientHolder svnHndl, DoubleValueListener monitor, CancelToken msgCtx ) {
      List parents = new ArrayList();
      List graph = new ArrayList();
      parents.add( this.root );

      while ( !parents.isEmpty() ) {
         // Taking from the front of the list gives breadth-first order. The children of nodes that
         // were not collected are still visited.
         TreeNode2 workingParent = ( TreeNode2 )parents.remove( 0 );
         // The root is always collected, even if it is not sorted.
         if ( workingParent.isSorted() || workingParent == this.root ) {
            graph.add( workingParent );
         }

         parents.addAll( workingParent.getChildren() );
      }

      this.busyFlag.setTimerRunning( true );

      try {
         RepositoryScanner scanner = new RepositoryScanner( this.root );
         scanner.scan( graph, svnHndl, monitor, msgCtx );
      } finally {
         this.busyFlag.setTimerRunning( false );
      }

      EdtCheck.runOnEdt( new BrowserReloadTask( this ) );
   }

   static BrowserPanel busyFlagOf( TreeCollector task ) {
      return task.busyFlag;
   }
}
