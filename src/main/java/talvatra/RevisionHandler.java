/*
 * Declares operations over a list of items: prepare one as a working-copy file, create a diff
 * model for one, test whether it can be selected, and apply its selection.
 */
package talvatra;

import java.util.List;

public interface RevisionHandler {
  List getItems();

  WorkingCopyFile prepareItem(Object item, RepositoryPoolFactory repositoryPoolFactory, Context copyContext);

  DiffModel createEditor(Object item, RepositoryPoolFactory repositoryPoolFactory, Context copyContext);

  boolean isSelectable(Object item);

  void applySelection(Object item);
}
