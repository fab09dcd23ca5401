/*
 * Holds a list of change sets and saves or restores it as an object collection named changeSets.
 * registerTypes binds the ChangeSets and ChangeSet type names to their classes and factories.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DefaultPersistable implements Handler2 {

  public static void registerTypes(final ClassRegistry registry) {
    registry.register("ChangeSets", DefaultPersistable.class, new ChangeSetsPersistableFactory());
    registry.register("ChangeSet", SelectionState2.class, new WorkspaceViewFactory());
  }

  private final List changeSets = new ArrayList();

  public List getChangeSets() {
    return Collections.unmodifiableList(this.changeSets);
  }

  /**
   * Copies the given list's contents, so later changes to the caller's list do not reach this
   * object.
   */
  public void setChangeSets(final List newSets) {
    Guard.requireNonNull(newSets);
    this.changeSets.clear();
    this.changeSets.addAll(newSets);
  }

  public void visitFile(final KeymapWriter store) throws KeywordSubstitutionException {
    store.setCollection("changeSets", this.changeSets, KeymapType.OBJECT_TYPE);
  }

  /**
   * Fills this object's own list from the store, under the same name visitFile writes.
   */
  public void visitDirectory(final KeymapStore store) throws KeywordSubstitutionException {
    store.getCollection("changeSets", this.changeSets, KeymapType.OBJECT_TYPE);
  }
}
