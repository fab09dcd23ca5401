package talvatra;

import java.util.Collection;

/**
 * Builds the root entry and the collection for a context and client.
 */
public interface CollectionFactory {
  ChangeEntry2 createRoot();


  Collection createCollection(
    Context context,
    ClientHolder client,
    ChangeObserver observer,
    Callbacks callbacks,
    DoubleValueListener listener);
}
