package talvatra;

import java.util.List;

/**
 * Items are passed as plain Objects, so implementations cast them to their own type.
 */
public interface RevisionHandler {
  List getItems();

  WorkingCopyFile prepareItem(Object item, RepositoryPoolFactory repositoryPoolFactory, CopyContext copyContext);

  DiffModel createEditor(Object item, RepositoryPoolFactory repositoryPoolFactory, CopyContext copyContext);

  boolean isSelectable(Object item);

  void applySelection(Object item);
}
