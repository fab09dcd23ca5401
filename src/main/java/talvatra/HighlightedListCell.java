/*
 * Revision view that highlights list entries from a cutoff revision onward. It builds a
 * RevisionFilterPanel over the given base cell renderer and hands out that panel's component.
 * Changing the cutoff through setCutoff refreshes the panel, while setCutoffQuietly and select
 * store it without a refresh.
 */
package talvatra;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public final class HighlightedListCell extends BaseView implements FilterSource {

  private static final Color HIGHLIGHT_COLOR = new Color(224, 232, 255);

  private final RevisionFilterPanel listRenderer;
  private Rankable cutoff;

  public HighlightedListCell(final ProgressTick handler, final ChangeStatistics changeStats,
      final ListCellRenderer baseCellRenderer) {
    super(handler);
    this.listRenderer = new RevisionFilterPanel(this, changeStats, baseCellRenderer);
  }

  /**
   * An entry whose revision compares at or after the cutoff gets HIGHLIGHT_COLOR. Earlier entries,
   * and all entries when no cutoff is set, get null.
   */
  public Color getColor(final LogEntry logEntry) {
    if (this.cutoff == null) {
      return null;
    }
    final Comparable revision = logEntry.getRepository();
    if (revision.compareTo(this.cutoff) < 0) {
      return null;
    }
    return HIGHLIGHT_COLOR;
  }

  public JComponent createComponent() {
    return this.listRenderer.getComponent();
  }

  public String getName() {
    return ActionLabels.revisionLabel();
  }

  public void refresh() {
    this.listRenderer.refresh();
  }

  public Rankable getCutoff() {
    return this.cutoff;
  }

  public void setCutoff(final Rankable cutoff) {
    this.cutoff = cutoff;
    // Refreshes so the new highlighting shows.
    this.listRenderer.refresh();
  }

  void setCutoffQuietly(final Rankable cutoff) {
    this.cutoff = cutoff;
    // Stores the cutoff without refreshing the list, then calls dispose.
    this.dispose();
  }

  /** The revision chosen in the list: set without refreshing the list, and the owner told. */
  public void select(final Rankable revision) {
    setCutoffQuietly(revision);
  }

  public Rankable getSourceList() {
    return getCutoff();
  }
}
