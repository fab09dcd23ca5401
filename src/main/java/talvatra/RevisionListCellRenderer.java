/*
 * Renders list items that wrap a log entry, keyed by revision number. The text is the revision
 * alone, or the item's name followed by the revision in parentheses. The icon comes from an
 * optional provider keyed by revision. The three hooks that take Object cast to NamedModelHolder
 * and delegate.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.SwingConstants;

final class RevisionListCellRenderer extends LongKeyComparator {

  private final IconProvider iconProvider;

  public RevisionListCellRenderer(final IconProvider iconProvider) {
    super(LogLabels.revisionLabel());
    this.iconProvider = iconProvider;
    // Places the text to the left of the icon.
    this.setHorizontalTextPosition(SwingConstants.LEFT);
  }

  protected Long valueOf(final NamedModelHolder item) {
    final LogEntryData commit = item.getSource();
    return new Long(commit.getRevisionNumber());
  }

  protected String labelFor(final NamedModelHolder item) {
    final LogEntryData commit = item.getSource();
    if (item.getName() == null) {
      return String.valueOf(commit.getRevisionNumber());
    }
    // Example: the name "trunk" at revision 42 shows as "trunk (42)".
    return item.getName() + " (" + commit.getRevisionNumber() + ")";
  }

  protected Icon iconFor(final NamedModelHolder item) {
    if (this.iconProvider == null) {
      // Without a provider, no item gets an icon.
      return null;
    }
    final LogEntryData commit = item.getSource();
    final long revision = commit.getRevisionNumber();
    return this.iconProvider.getIcon(revision);
  }

  protected Long toLong(final Object value) {
    return this.valueOf((NamedModelHolder)value);
  }

  protected String renderText(final Object value) {
    return this.labelFor((NamedModelHolder)value);
  }

  protected Icon getCellIcon(final Object value) {
    return this.iconFor((NamedModelHolder)value);
  }
}
