/*
 * A tree entry: target path, folder and read-only flags, and an editor factory.
 */
package talvatra;

public interface NodeView {
  FilePath getTarget();

  boolean isFolder();

  boolean isReadOnly();

  FileComparison createEditor(ActionSource context);
}
