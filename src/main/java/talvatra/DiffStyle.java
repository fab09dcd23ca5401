/*
 * Chooses colors and a decorator for diff lines from each line's status marker, serving as both a
 * painter factory and an item mapper through adapter methods that cast items to FileItem. Every
 * color method goes through convert to turn a status into a color. For selected lines, the
 * foreground and background may come from the previous or next node instead of the line itself.
 * Modified lines that carry items get a single reusable marker painter.
 */
package talvatra;

import java.awt.Color;

public class DiffStyle implements TextBlockPainterFactory, ItemMapper {

  private final DiffColorScheme statusCatalog;
  private final Bounds normalColor;
  private final Bounds addedColor;
  private final Bounds highlightColor;
  private final Bounds conflictColor;

  private DiffMarkerPainter treeRenderer;

  public DiffStyle(DiffColorScheme statusCatalog, Color normalColor, Color addedColor, Color removedColor) {
    this.statusCatalog = Guard.requireNonNull(statusCatalog);
    this.normalColor = Bounds.fromColor(normalColor);
    this.addedColor = Bounds.fromColor(addedColor);
    // The highlight color is derived from the added color with the extra flag set, not from a
    // separate argument.
    this.highlightColor = Bounds.fromColor(addedColor, true);
    this.conflictColor = Bounds.fromColor(removedColor);
  }

  /**
   * Returns null when the item is not selected. Otherwise it uses the previous node's status if that
   * node has a peer and no range for its tracker, and falls back to the item's own status.
   */
  public final Bounds getForegroundColor(FileItem item, boolean selected) {
    if (!selected) {
      return null;
    }

    Fragment region = (Fragment)TreeNodeSearch.getPreviousNode(item.getFile());
    if (region != null && region.getPeer() != null && !RangeUtils.hasRangeFor(region, getStatusOf(region))) {
      return convert(region.getContent());
    }

    return convert(item.getFile().getContent());
  }

  public final Bounds getBackgroundColor(FileItem item, boolean selected) {
    if (!selected) {
      return null;
    }

    // Same as the foreground case, but uses the next node instead of the previous.
    Fragment region = (Fragment)TreeNodeSearch.getNextNode(item.getFile());
    if (region != null && region.getPeer() != null && !RangeUtils.hasRangeFor(region, getStatusOf(region))) {
      return convert(region.getContent());
    }

    return convert(item.getFile().getContent());
  }

  public final Bounds getColor(FileItem item) {
    return convert(item.getFile().getContent());
  }

  public final GraphicsSegmentPainter getRenderer(FileItem item) {
    // Only modified lines that carry items get a painter. It is created on first use, and the same
    // instance is returned every time, reconfigured for the latest item.
    if (item.getFile().getContent() != this.statusCatalog.modifiedMarker()) {
      return null;
    }

    if (item.getItems() == null) {
      return null;
    }

    if (this.treeRenderer == null) {
      this.treeRenderer = new DiffMarkerPainter(this.statusCatalog, this);
    }

    this.treeRenderer.update(item, item.getItems());

    return this.treeRenderer;
  }

  /**
   * The five catalog markers are matched by identity. The added marker yields null, meaning no
   * color, and any other status throws.
   */
  public Bounds convert(OptionValue status) {
    if (status == this.statusCatalog.addedMarker()) {
      return null;
    } else if (status == this.statusCatalog.removedMarker()) {
      return this.addedColor;
    } else if (status == this.statusCatalog.modifiedMarker()) {
      return this.highlightColor;
    } else if (status == this.statusCatalog.conflictMarker()) {
      return this.normalColor;
    } else if (status == this.statusCatalog.ignoredMarker()) {
      return this.conflictColor;
    }

    throw new UnexpectedStateException();
  }

  private TextBlockRoot getStatusOf(Fragment region) {
    // The side the catalog selects for the fragment's owner supplies the root checked for a range.
    return this.statusCatalog.selectSide(region.getOwner()).getRoot();
  }

  public GraphicsSegmentPainter getDecorator(TextBlockLine item) {
    return getRenderer((FileItem)item);
  }

  /**
   * The adapter methods swap names: the side painter is the background color and the marked
   * painter is the foreground color.
   */
  public Bounds getSidePainter(TextBlockLine item, boolean selected) {
    return getBackgroundColor((FileItem)item, selected);
  }

  public Bounds getMarkedPainter(TextBlockLine item, boolean selected) {
    return getForegroundColor((FileItem)item, selected);
  }

  public Bounds getPainter(TextBlockLine item) {
    return getColor((FileItem)item);
  }
}
