/*
 * Sizes and paints the boxes of a revision graph. A node box shows the revision number and author,
 * then, if enabled, a date, a copy-of line and a list of labels. A summary box shows a centered
 * description, label and name. computeSize and paintNode use the same line layout and the same
 * show flags, so a computed size matches what is painted. Sizing reads font metrics from the
 * component given to init, so init must run before sizing.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.text.DateFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class TooltipRenderer implements RevisionGraphPainter {
  private static final Stroke thinStroke = new BasicStroke(1f);

  private final DateFormat dateFormat;
  private JComponent component;
  private Handler3 repository;

  /**
   * The three flags start true and are read on every sizing and painting call.
   */
  private boolean showLabels = true;
  private boolean showDate = true;
  private boolean showCopyOf = true;

  public TooltipRenderer(DateFormat dateFormat) {
    this.dateFormat = Guard.requireNonNull(dateFormat);
  }

  public String getTitle(MergeNodeInfo part) {
    return part.getSource().getMessage();
  }

  public Dimension computeSize(MergeNodeInfo na) {
    FontMetrics fontMetrics = component.getFontMetrics(IconSet.getSystemFont());
    FontMetrics smallFontMetrics = component.getFontMetrics(IconSet.getSmallSystemFont());

    LogEntryData le = na.getSource();

    String revision = String.valueOf(le.getRevision());
    String author = le.getAuthor();
    String date = le.getDate() != null ? dateFormat.format(le.getDate()) : null;

    // The first line holds the revision and, after a 10 px gap, the author; later lines widen the
    // box only if they are wider than that.
    int width = fontMetrics.stringWidth(revision);
    int height = fontMetrics.getHeight();

    if (author != null) {
      width += 10 + fontMetrics.stringWidth(author);
    }

    if (showDate && date != null) {
      width = Math.max(width, smallFontMetrics.stringWidth(date));
      height += smallFontMetrics.getHeight(); // second line
    }

    String copyOf = copyOfText(na, repository);

    if (showCopyOf && copyOf != null) {
      width = Math.max(width, smallFontMetrics.stringWidth(copyOf));
      height += smallFontMetrics.getHeight(); // third line
    }

    // The extra 5 px matches paintNode's 2 px down to the separator plus the 3 px below it.
    if (showLabels && na.getSortedItems().size() > 0) {
      List items = na.getSortedItems();

      Iterator it = items.iterator();
      while (it.hasNext()) {
        RevisionEntry item = (RevisionEntry) it.next();
        width = Math.max(width, smallFontMetrics.stringWidth(item.describe()));
      }

      height += 5 + items.size() * smallFontMetrics.getHeight();
    }

    // The 4 px adds 2 px on each side, matching paintNode's insets. Example: a 30 px revision and
    // a 40 px author give a width of 80, a 70 px date leaves it at 80, and the result is 84. With
    // a line height of 16 and a small height of 13, showing a date, a copy-of line and two labels
    // gives 16 + 13 + 13 + 5 + 26 = 73, so the result is 77.
    return new Dimension(width + 4, height + 4);
  }

  public Dimension computeSummarySize(NamedTarget d) {
    return new Dimension(maxWidth(d, component), totalHeight(d, component));
  }

  /**
   * The checks run in order, so a node merged into the target is muted green even if it has the
   * change flag; cyan needs the change flag on a node that is not the containing revision.
   */
  public Color getColor(MergeNodeInfo na, boolean selected) {
    if (na.isMergedIntoTarget()) {
      return GraphColorScheme.MUTED_GREEN_SCHEME.selectColor(selected);
    }

    if (!na.isContainingRevision() && na.hasChangeFlag()) {
      return GraphColorScheme.CYAN_SCHEME.selectColor(selected);
    }

    return GraphColorScheme.GREEN_SCHEME.selectColor(selected);
  }

  /**
   * Appending is allowed only when the first node is not merged into the target and the second
   * node carries no change flag.
   */
  public boolean canAppendTo(MergeNodeInfo node1, MergeNodeInfo node2) {
    return !node1.isMergedIntoTarget() && !node2.hasChangeFlag();
  }

  public void paintNode(Graphics2D g2d, MergeNodeInfo pt, int w, int h, boolean selected) {
    Font font = IconSet.getSystemFont();
    Font smallFont = IconSet.getSmallSystemFont();

    g2d.setStroke(thinStroke);

    g2d.setColor(GraphColorScheme.BLACK_WHITE_SCHEME.selectColor(selected));
    g2d.setFont(font);

    FontMetrics fontMetrics = g2d.getFontMetrics(font);

    LogEntryData le = pt.getSource();

    int y = 2 + fontMetrics.getAscent();

    g2d.drawString(String.valueOf(le.getRevision()), 2, y);

    String author = le.getAuthor();
    if (author != null) {
      // The author is right-aligned 2 px from the right edge, on the same line as the revision.
      g2d.drawString(author, w - 2 - fontMetrics.stringWidth(author), y);
    }

    FontMetrics smallFontMetrics = g2d.getFontMetrics(smallFont);
    g2d.setFont(smallFont);

    String date;
    boolean paintedDate = false;

    // The date is right-aligned on its own line, with its baseline one large descent plus one
    // small ascent below the first line.
    if (showDate && le.getDate() != null) {
      date = dateFormat.format(le.getDate());
      y += fontMetrics.getDescent() + smallFontMetrics.getAscent();
      g2d.drawString(date, w - smallFontMetrics.stringWidth(date) - 2, y);
      paintedDate = true;
    }

    String copyOf = copyOfText(pt, repository);

    if (showCopyOf && copyOf != null) {
      // The gap above the copy-of line uses the descent of whichever font drew the line before it.
      int y3 = y + (paintedDate ? smallFontMetrics.getDescent() : fontMetrics.getDescent()) + smallFontMetrics.getAscent();
      g2d.drawString(copyOf, 2, y3);
      y = y3 + fontMetrics.getDescent();
    }

    if (showLabels && pt.getSortedItems().size() > 0) {
      // The separator sits 2 px below the last text line and spans the full width; labels start 3
      // px under it, one small line height apart.
      int my = y + 2;
      g2d.drawLine(0, my, w, my);
      int yn = my + 3 + smallFontMetrics.getAscent();

      Iterator it = pt.getSortedItems().iterator();

      while (it.hasNext()) {
        RevisionEntry item = (RevisionEntry) it.next();
        g2d.drawString(item.describe(), 2, yn);
        yn += smallFontMetrics.getHeight();
      }
    }
  }


  /**
   * Description, label and name are stacked top to bottom, each one centered. For example, with w
   * of 100 and a 60 px string, x is (100 - 60) / 2 = 20. A null entry takes no line, which matches
   * totalHeight.
   */
  public void paintSummary(Graphics2D g2d, NamedTarget d, int w) {
    FontMetrics fontMetrics = g2d.getFontMetrics(IconSet.getSystemFont());
    FontMetrics smallFontMetrics = g2d.getFontMetrics(IconSet.getSmallSystemFont());

    int y = 0;
    String descr = d.getDescription();

    if (descr != null) {
      String s = descr;
      g2d.setFont(IconSet.getSystemFont());
      g2d.drawString(s, (w - fontMetrics.stringWidth(s)) / 2, y + fontMetrics.getAscent());
      y += fontMetrics.getHeight();
    }

    String label = d.getLabel();

    if (label != null) {
      String s = label;
      g2d.setFont(IconSet.getSmallSystemFont());
      g2d.drawString(s, (w - smallFontMetrics.stringWidth(s)) / 2, y + smallFontMetrics.getAscent());
      y += smallFontMetrics.getHeight();
    }

    String name = d.getName();

    if (name != null) {
      String s = name;
      g2d.setFont(IconSet.getSystemFont());
      g2d.drawString(s, (w - fontMetrics.stringWidth(s)) / 2, y + fontMetrics.getAscent());
      y += fontMetrics.getHeight();
    }
  }

  public boolean isShowLabels() {
    return showLabels;
  }

  public void setShowLabels(boolean showLabels) {
    this.showLabels = showLabels;
  }

  public boolean isShowDate() {
    return showDate;
  }

  public void setShowDate(boolean showDate) {
    this.showDate = showDate;
  }

  public boolean isShowCopyOf() {
    return showCopyOf;
  }

  public void setShowCopyOf(boolean showCopyOf) {
    this.showCopyOf = showCopyOf;
  }

  /**
   * Stores the component whose font metrics are used for sizing and the repository that copy-of
   * paths are made relative to.
   */
  public void init(JComponent component, Handler3 repository) {
    this.component = component;
    this.repository = repository;
  }

  /**
   * Returns the width of the widest of the three strings, each measured in the font paintSummary
   * draws it with; the result is zero when all three are null.
   */
  private static int maxWidth(NamedTarget d, JComponent component) {
    final FontMetrics fontMetrics = component.getFontMetrics(IconSet.getSystemFont());
    final FontMetrics smallFontMetrics = component.getFontMetrics(IconSet.getSmallSystemFont());

    int width = 0;

    if (d.getName() != null) {
      width = Math.max(width, fontMetrics.stringWidth(d.getName()));
    }

    if (d.getLabel() != null) {
      width = Math.max(width, smallFontMetrics.stringWidth(d.getLabel()));
    }

    if (d.getDescription() != null) {
      width = Math.max(width, fontMetrics.stringWidth(d.getDescription()));
    }

    return width;
  }

  /**
   * Adds one line height for each non-null string, in the same fonts paintSummary uses.
   */
  private static int totalHeight(NamedTarget d, JComponent component) {
    final FontMetrics fontMetrics = component.getFontMetrics(IconSet.getSystemFont());
    final FontMetrics smallFontMetrics = component.getFontMetrics(IconSet.getSmallSystemFont());

    int height = 0;

    height += d.getName() != null ? fontMetrics.getHeight() : 0;
    height += d.getLabel() != null ? smallFontMetrics.getHeight() : 0;
    height += d.getDescription() != null ? fontMetrics.getHeight() : 0;

    return height;
  }

  /**
   * Returns null when the node has no change item, which makes both sizing and painting skip the
   * copy-of line.
   */
  private static String copyOfText(MergeNodeInfo na, Handler3 v) {
    RevisionItem copyOf = na.getChange();

    if (copyOf == null) {
      return null;
    }

    RepositoryPath p;

    p = copyOf.getPath().pathRelativeTo(v);

    String s;

    // When pathRelativeTo returns null, the formatter's label of the full path is shown instead.
    if (p == null) {
      s = RevisionLabelFormatter.INSTANCE.labelOf(copyOf.getPath());
    } else {
      s = PathUtils.toDisplayString(p);
    }

    // The text reads Copy of, then the path text, then the revision in parentheses, so revision 42
    // ends in (42).
    return "Copy of " + s + " (" + copyOf.getRevision() + ")";
  }

  /**
   * These Object overloads cast to the graph types and delegate; an argument of any other type
   * raises ClassCastException.
   */
  public boolean canAppendTo(Object node1, Object node2) {
    return canAppendTo((MergeNodeInfo) node1, (MergeNodeInfo) node2);
  }

  public Color getColor(Object na, boolean selected) {
    return getColor((MergeNodeInfo) na, selected);
  }

  public void paintSummary(Graphics2D g2d, Object d, int w) {
    paintSummary(g2d, (NamedTarget) d, w);
  }

  public void paintNode(Graphics2D g2d, Object pt, int w, int h, boolean selected) {
    paintNode(g2d, (MergeNodeInfo) pt, w, h, selected);
  }

  public Dimension computeSummarySize(Object d) {
    return computeSummarySize((NamedTarget) d);
  }

  public Dimension computeSize(Object na) {
    return computeSize((MergeNodeInfo) na);
  }

  public String getTitle(Object part) {
    return getTitle((MergeNodeInfo) part);
  }
}
