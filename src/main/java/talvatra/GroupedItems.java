package talvatra;

/**
 * Grouped view over diff blocks: root, selected, unselected and all groups, plus position queries
 * for each block.
 */
public interface GroupedItems
{
  OptionValue getRootGroup();

  OptionValue getSelected();

  OptionValue getUnselected();

  OptionValue getAll();

  int indexOf(final DiffBlock block);

  int countOf(final DiffBlock block);

  int depthOf(final DiffBlock block);

  boolean isEmpty();
}
