/*
 * Shows a repository entry in a column as the status icon for its change type beside its name, and
 * orders entries by normalized name. The Object-typed methods the column calls cast each value to
 * RepositoryEntry and hand it to the typed methods.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Renders a {@link talvatra.RepositoryEntry} by its icon and name.
 */
final class EntryRenderer extends IconTextColumn {

  public EntryRenderer() {
    super(ColumnHeaders.getNameHeader());
  }

  protected Icon getIcon(RepositoryEntry entry) {
    return StatusIcons.iconFor(entry.getChangeType());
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

  protected Icon getIcon(Object value) {
    return getIcon((RepositoryEntry) value);
  }

  protected String renderText(Object value) {
    return getText((RepositoryEntry) value);
  }

  public int compare(Object e1, Object e2, boolean orderAscending) {
    // A value that is not a RepositoryEntry fails here with ClassCastException before any names
    // are compared.
    return compareNames((RepositoryEntry) e1, (RepositoryEntry) e2, orderAscending);
  }

}
