/*
 * Node of a tree of ChangeRequest items: a group with an optional name and an ordered child list
 * that callers read only through unmodifiable views and change through insert and remove. A null
 * name marks a root, shown as "<root>/"; a named group shows as its name plus a slash. visitFile
 * and visitDirectory write and read the children under "nodes" and the name under "name".
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of items/groups.
 */
public final class ItemGroup2 implements ChangeRequest {
  public static ItemGroup2 createRoot() {
    return new ItemGroup2(null);
  }

  public static ItemGroup2 createDetachedRoot() {
    // Builds the same unnamed group as createRoot.
    return new ItemGroup2(null);
  }

  public static ItemGroup2 createNamed(String name) {
    // Only this factory demands a name; setName accepts null and turns the group into a root-style
    // one.
    Guard.requireNonNull(name);

    return new ItemGroup2(name);
  }

  private ItemGroup2(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name != null ? name + '/' : "<root>/";
  }

  public String getDisplayName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List getChildren() {
    return Collections.unmodifiableList(children);
  }

  public void insertChild(ChangeRequest node, int before) {
    // insertChild never adds a node already present; before must lie between 0 and the child count
    // or ArrayList.add throws IndexOutOfBoundsException.
    Guard.checkCondition(!children.contains(node));
    children.add(before, node);
  }

  public List getItems() {
    return getChildren();
  }

  public void insert(ChangeRequest node, int before) {
    insertChild(node, before);
  }

  public void remove(ChangeRequest child) {
    removeChild(child);
  }

  public void removeChild(ChangeRequest child) {
    // Removes the first equal element; an absent child is ignored.
    children.remove(child);
  }

  public void visitFile(KeymapWriter store) throws KeywordSubstitutionException {
    store.setCollection("nodes", children, KeymapType.OBJECT_TYPE);
    store.setString("name", name);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    // Reads into the existing list; the current name is passed as the default for the lookup.
    store.getCollection("nodes", children, KeymapType.OBJECT_TYPE);
    name = store.getString("name", name);
  }

  private final List children = new ArrayList();
  private String name;
}
