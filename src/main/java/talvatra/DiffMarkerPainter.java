package talvatra;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

/**
 * Paints per-character diff markers for one text line, plus "<" and ">" edge labels in the colors
 * of matching blocks.
 */
public final class DiffMarkerPainter implements GraphicsSegmentPainter {
  private final GroupedItems source;
  private final CellStyleSet equalMark;
  private final CellStyleSet plusMark;
  private final CellStyleSet tildeMark;
  private final ItemMapper colorSource;
  private BorderedLabel[] cellRenderers;
  private List markers;

  public DiffMarkerPainter(GroupedItems items, ItemMapper mapper) {
    this.source = Guard.requireNonNull(items);
    this.colorSource = Guard.requireNonNull(mapper);
    this.equalMark = new CellStyleSet(items.getRootGroup(), items.getUnselected(), "=", mapper);
    this.plusMark = new CellStyleSet(items.getSelected(), items.getUnselected(), "+", mapper);
    this.tildeMark = new CellStyleSet(items.getAll(), items.getUnselected(), "~", mapper);
  }

  /**
   * update must run first, because cellRenderers is null before then. offset + length must not
   * exceed the line length.
   */
  public void drawSegment(Graphics graphics, int x, int y, int offset, int length, int dx, int dy) {
    for (int i = 0; i < length; ++i) {
      this.cellRenderers[offset + i].paint(graphics, x + i * dx, y, dx, dy);
    }
  }

  public void drawBox(Graphics g, int left, int right, int y, int topX, int bottomX, int pictureWidth, int pictureHeight, int dy) {
    // Nothing is drawn until update has supplied markers.
    if (this.markers != null) {
      Color leftTint = null;
      Color rightTint = null;
      Iterator i = this.markers.iterator();
      while (i.hasNext()) {
        DiffBlock block = (DiffBlock) i.next();
        int offset = this.source.indexOf(block);
        int width = this.source.countOf(block);
        // leftTint keeps the last matching block's color, while rightTint keeps the first because
        // of the null check.
        if (topX >= 0 && (width < topX || offset <= width && width <= topX)) {
          leftTint = this.colorSource.convert(pickMarkKind(block, this.source)).getColor();
        }

        if (bottomX >= 0 && (offset > bottomX || offset <= width && offset >= bottomX) && rightTint == null) {
          rightTint = this.colorSource.convert(pickMarkKind(block, this.source)).getColor();
        }
      }

      if (leftTint != null) {
        this.paintLabel("<", leftTint, g, left, y, pictureWidth, pictureHeight, dy);
      }

      if (rightTint != null) {
        this.paintLabel(">", rightTint, g, right - pictureWidth, y, pictureWidth, pictureHeight, dy);
      }
    }
  }

  public void update(TextBlockLine line, List markers) {
    this.markers = markers;
    this.cellRenderers = buildCellRenderers(line, this.source, markers, this.equalMark, this.plusMark, this.tildeMark);
  }

  private void paintLabel(String value, Color color, Graphics g, int x, int y, int width, int height, int dy) {
    g.setColor(color);
    // Fill and outline use the same rectangle, one pixel short so the outline stays inside. y is
    // the text baseline, so the box starts dy above it.
    g.fillRect(x, y - dy, width - 1, height - 1);
    g.setColor(Color.BLACK);
    g.drawRect(x, y - dy, width - 1, height - 1);
    g.drawString(value, x, y);
  }

  private static OptionValue pickMarkKind(DiffBlock block, GroupedItems items) {
    // A block needs lines on at least one side. Zero on both sides fails the check. An empty item
    // group swaps the two one-sided results.
    if (block.getLengthA() == 0) {
      Guard.checkCondition(block.getLengthB() > 0);
      return items.isEmpty() ? items.getUnselected() : items.getAll();
    } else if (block.getLengthB() == 0) {
      return items.isEmpty() ? items.getAll() : items.getUnselected();
    } else {
      return items.getSelected();
    }
  }

  private static BorderedLabel[] buildCellRenderers(TextBlockLine block, GroupedItems items, List markers, CellStyleSet equalStyle, CellStyleSet plusStyle, CellStyleSet tildeStyle) {
    // One renderer per character, starting with the equal style.
    BorderedLabel[] styles = new BorderedLabel[block.getText().length()];
    for (int i = 0; i < styles.length; ++i) {
      styles[i] = equalStyle.getNormalStyle();
    }

    Iterator iterator = markers.iterator();
    DiffBlock block1;
    int offset1;
    int width1;
    int level;
    BorderedLabel style;
    while (iterator.hasNext()) {
      block1 = (DiffBlock) iterator.next();
      offset1 = items.indexOf(block1);
      width1 = items.countOf(block1);
      level = items.depthOf(block1);
      // Blocks whose start lies past their end are left for the second pass. Ranges are inclusive,
      // e.g. 2..4 styles characters 2, 3 and 4.
      if (offset1 > width1) {
        continue;
      }

      // Depth 0 gets the tilde style and deeper blocks get the plus style.
      if (level == 0) {
        style = tildeStyle.getNormalStyle();
      } else {
        style = plusStyle.getNormalStyle();
      }

      for (int i = offset1; i <= width1; ++i) {
        styles[i] = style;
      }
    }

    // blocks with an empty range only mark their borders
    iterator = markers.iterator();
    // Runs after every fill, so border variants derive from the final fill style at that position.
    while (iterator.hasNext()) {
      block1 = (DiffBlock) iterator.next();
      offset1 = items.indexOf(block1);
      width1 = items.countOf(block1);
      if (offset1 <= width1) {
        continue;
      }

      styles[offset1] = styles[offset1].getLeftVariant();
      // A negative end index gets no right border. The start index must lie within the line.
      if (width1 >= 0) {
        styles[width1] = styles[width1].getRightVariant();
      }
    }

    return styles;
  }
}
