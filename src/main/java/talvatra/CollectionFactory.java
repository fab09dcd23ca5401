/*
 * Declares how a root change entry is created and how a collection is built from a context,
 * client, observer, callbacks and listener.
 */
package talvatra;

import java.util.Collection;

import org.tmatesoft.svn.core.SVNException;

public interface CollectionFactory {
  ChangeEntry2 createRoot();

  // The form ChangeSetEditor calls: getEntry is createRoot.
  default ChangeEntry2 getEntry() { return createRoot(); }


  Collection createCollection(
    Context context,
    ClientHolder client,
    ChangeObserver observer,
    Callbacks callbacks,
    DoubleValueListener listener) throws SVNException;
}
