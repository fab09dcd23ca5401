package talvatra;

import javax.swing.Icon;

/**
 * Renders a {@link talvatra.RepositoryEntry} by its icon and name.
 */
final class EntryRenderer extends ItemComparator3<RepositoryEntry> {

  public EntryRenderer() {
    super(Formats.getNameHeader());
  }

  protected Icon getIcon(RepositoryEntry entry) {
    return StatusIcons.iconFor(entry.getStatus());
  }

  protected String getText(RepositoryEntry entry) {
    return entry.getName();
  }

  /**
   * Compares names through NameNormalizer, and compareWithOrder applies orderAscending to that
   * result.
   */
  public int compareNames(RepositoryEntry e1, RepositoryEntry e2, boolean orderAscending) {
    return CompareUtils.compareWithOrder(NameNormalizer.compare(e1.getName(), e2.getName()),
                                             orderAscending);
  }

}
