/*
 * Wraps one ChangeEntry2 and its CommitKind as a CollectionFactory whose collection is just
 * itself.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

public final class Committable implements CollectionFactory {
  private final ChangeEntry2 target;
  private final CommitKind kind;

  public Committable(ChangeEntry2 newEntry, CommitKind newKind) {
    this.target = newEntry;
    this.kind = newKind;
  }

  public ChangeEntry2 createRoot() {
    return target;
  }

  public Collection createCollection(Context context, ClientHolder holder, ChangeObserver observer, Callbacks options, DoubleValueListener progressMonitor) {
    // Only a ROOT kind whose target is a RepositoryPath is selected in the options. Any other kind
    // or target just yields the singleton list.
    if (kind == CommitKind.ROOT && target instanceof RepositoryPath) {
      options.select((RepositoryPath) target);
    }

    return Collections.singletonList(this);
  }

  public String toString() {
    return "Committable " + kind + " " + target;
  }

  public CommitKind getKind() {
    return kind;
  }
}
