package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

/**
 * Extendable {@link JTree} renderer that renders tree nodes that have several text columns and an optional icon.
 */
public abstract class MultiColumnCellRenderer extends JComponent implements TreeCellRenderer {

  private static final EmptyBorder paddedBorder = new EmptyBorder(0, 2, 1, 0);
  private static final EmptyBorder plainBorder = new EmptyBorder(0, 0, 1, 0);

  private final TreeColors colors;
  private final JLabel label;

  // dependent on current state
  private Icon icon;
  private Color textColor;
  private boolean enabled;
  private boolean selected;
  private boolean focused;

  // dependent on current row
  private String[] columnTexts;
  private int[] columnWidths;
  private int[] columnSpacings;
  private int[] columnOffsets;
  private TextAlignment[] columnAlignments;

  /**
   * @return number of columns are available for the node
   */
  protected abstract int getColumnCount(Object node);

  /**
   * @param node is a node for with getColumnCount() returned at least one
   * @param column is the index of a column within the valid range (0 is leftmost)
   * @return 0 to not paint the column, or the width of a column
   */
  protected abstract int getColumnWidth(Object node, int column);

  /**
   * @param node is a node for with getColumnCount() returned at least one
   * @param column is the index of a column within the valid range (0 is leftmost)
   */
  protected abstract int getColumnOffset(Object node, int column);

  /**
   * @param node is a node for with getColumnCount() returned at least one
   * @param column is the index of a column within the valid range (0 is leftmost)
   */
  protected abstract int getColumnSpacing(Object node, int column);

  /**
   * @param node is a node for with getColumnCount() returned at least one
   * @param column is the index of a column within the valid range (0 is leftmost)
   * @return cell contents for the requested column
   */
  protected abstract String getColumnText(Object node, int column);

  /**
   * @param node is a node for with getColumnCount() returned at least one
   * @param column is the index of a column within the valid range (0 is leftmost)
   * @return one of the allowed alignment values
   */
  protected abstract TextAlignment getColumnAlignment(Object node, int column);

  public MultiColumnCellRenderer() {
    this.colors = new TreeColors();
    this.label = new JLabel();

    this.label.setFont(UIManager.getFont("Tree.font"));
    this.label.setBorder(plainBorder);
  }

  /**
   * Subclasses may override getNodeIcon(), getBackground() and getToolTip().
   */
  public final Component getTreeCellRendererComponent(JTree tree, Object node,
                                                      boolean selected, boolean expanded, boolean isLeaf,
                                                      int row, boolean focused) {
    EdtCheck.assertEdt();

    // initialize members
    this.icon = getNodeIcon(node, expanded, selected);
    // Despite its name, getBackground supplies the text color.
    this.textColor = getBackground(node);
    this.setToolTipText(getToolTip(node));
    this.focused = focused;
    this.selected = selected;
    this.enabled = tree.isEnabled();

    // initialize column metadata
    int columnCount = getColumnCount(node);
    // The arrays are reused when the column count is the same, which avoids an allocation for each
    // row.
    this.columnTexts = columnTexts != null && columnTexts.length == columnCount ? columnTexts : new String[columnCount];
    this.columnWidths = columnWidths != null && columnWidths.length == columnCount ? columnWidths : new int[columnCount];
    this.columnSpacings = columnSpacings != null && columnSpacings.length == columnCount ? columnSpacings : new int[columnCount];
    this.columnOffsets = columnOffsets != null && columnOffsets.length == columnCount ? columnOffsets : new int[columnCount];
    this.columnAlignments = columnAlignments != null && columnAlignments.length == columnCount ? columnAlignments : new TextAlignment[columnCount];

    // populate columns
    for (int i = 0; i < columnCount; i++) {
      int width = getColumnWidth(node, i);
      Guard.checkCondition(width >= 0);

      // A width of 0 clears the column, so no data from a previously rendered row can show
      // through.
      if (width != 0) {
        columnTexts[i] = getColumnText(node, i);
        columnWidths[i] = width;
        columnSpacings[i] = getColumnSpacing(node, i);
        columnOffsets[i] = getColumnOffset(node, i);
        columnAlignments[i] = getColumnAlignment(node, i);
      } else {
        columnTexts[i] = null;
        columnWidths[i] = 0;
        columnAlignments[i] = null;
        columnSpacings[i] = 0;
        columnOffsets[i] = 0;
      }
    }

    // computeSize can change the width of the last column to its preferred width.
    Dimension preferredSize = computeSize(columnTexts, columnWidths, columnSpacings, columnOffsets, label, icon);
    this.setPreferredSize(preferredSize);

    return this;
  }

  /**
   * Draws in order: background, icon, the columns, then the focus rectangle.
   */
  public final void paint(Graphics g) {
    super.paint(g);

    EdtCheck.assertEdt();

    // paint the node's icon on a background
    label.setBorder(paddedBorder);
    label.setIcon(icon);

    // A placeholder text is set so the label gets its full height, and then it is cleared so only
    // the icon is drawn.
    label.setText("Dummy");
    label.setSize(label.getPreferredSize());
    label.setText(null);

    int spaceForIcon = getIconSpace(label);
    int paintedWidth = spaceForIcon;

    Color backgroundColor = colors.getBackground(enabled, focused, selected, null);
    if (backgroundColor != null) {
      g.setColor(backgroundColor);
      // The background starts after the icon, so the icon stays on the tree's own background.
      g.fillRect(paintedWidth, 0, getWidth() - (1 + paintedWidth), getHeight());
    }

    label.paint(g);

    // There is a 3 pixel gap after the icon. getLabelAt must use the same gap.
    paintedWidth += 3;

    // paint the columns
    label.setBorder(plainBorder);
    label.setForeground(colors.getForeground(enabled, focused, selected, textColor));
    label.setIcon(null);

    // MAX_VALUE makes the first column use its own offset. After that, the gap is the smaller of
    // the previous column's spacing and this column's offset.
    int paintedSpacing = Integer.MAX_VALUE;
    for (int i = 0; i < columnTexts.length; i++) {
      String currentText = columnTexts[i];
      int currentWidth = columnWidths[i];
      TextAlignment alignment = columnAlignments[i];

      // check whether we have contents for this column
      if (currentText == null || currentWidth <= 0 || alignment == null) {
        continue;
      }

      // begin to paint
      int beginOffset = paintedWidth + Math.min(paintedSpacing, columnOffsets[i]);
      label.setText(currentText);

      paintedWidth = beginOffset + currentWidth;
      paintedSpacing = columnSpacings[i];

      label.setSize(label.getPreferredSize());

      int labelOffset;
      if (alignment == TextAlignment.LEFT) {
        labelOffset = beginOffset;
      } else {
        // Right-aligned text ends at the column's right edge. For example, begin 40, width 100 and
        // text 30 wide gives a label offset of 110.
        labelOffset = beginOffset + currentWidth - label.getWidth();
      }

      g.translate(labelOffset, 0);
      try {
        label.paint(g);
      } finally {
        g.translate(-labelOffset, 0);
      }
    }

    // paint the focus rectangle
    if (focused && enabled) {
      // If the look and feel does not draw focus around the icon, the focus rectangle starts after
      // the icon.
      int rectIndent = colors.isDrawsFocusIcon() ? 0 : spaceForIcon;

      Color borderColor = colors.getSelectionBorderColor();
      if (borderColor != null) {
        g.setColor(borderColor);
        BasicGraphicsUtils.drawDashedRect(g, rectIndent, 0, getWidth() - (1 + rectIndent), getHeight());
      }
    }
  }

  /**
   * Intentionally empty for this renderer component.
   */
  public final void repaint(long tm, int x, int y, int width, int height) {
  }

  /**
   * Intentionally empty for this renderer component.
   */
  public final void repaint(Rectangle r) {
  }

  /**
   * Intentionally empty for this renderer component.
   */
  protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
  }

  /**
   * Joins the non-null columns of the last rendered row with single spaces.
   */
  public final String getPlainText() {
    StringBuffer buffer = new StringBuffer();
    for (String columnText : columnTexts) {
      if (columnText != null) {
        buffer.append(columnText);
        buffer.append(" ");
      }
    }

    return buffer.toString().trim();
  }

  /**
   * @return a label with the bounds of the column at the given point, or null if there is no column
   */
  public final JLabel getLabelAt(int x, int y) {
    EdtCheck.assertEdt();

    if (x < 0 || x >= getWidth()) {
      return null;
    } else if (y < 0 || y >= getHeight()) {
      return null;
    }

    // Paint identical bounds as paint(), so we get the same column offsets.
    label.setIcon(icon);

    // Column positions are worked out the same way as in paint so that hit testing matches what
    // was painted.
    int paintedWidth = getIconSpace(label) + 3;
    if (x <= paintedWidth) {
      return null;
    }

    int spacing = Integer.MAX_VALUE;
    for (int i = 0; i < columnWidths.length; i++) {
      int currentWidth = columnWidths[i];
      if (currentWidth == 0) {
        continue;
      }

      paintedWidth += Math.min(columnOffsets[i], spacing);
      // A point in the gap before a column hits no column.
      if (paintedWidth > x) {
        return null;
      } else if (paintedWidth + currentWidth >= x) {
        JLabel columnLabel = new JLabel(columnTexts[i]);
        columnLabel.setSize(columnLabel.getPreferredSize());
        columnLabel.setLocation(paintedWidth, y);
        return columnLabel;
      }

      paintedWidth += currentWidth;
      spacing = columnSpacings[i];
    }

    return null;
  }

  /**
   * Every element must be a String. This leaves the last measured text in the shared label.
   */
  public final int measureMaxWidth(Collection paths) {
    int maxWidth = 0;

    for (Iterator i = paths.iterator(); i.hasNext(); ) {
      String path = (String) i.next();
      label.setText(path);

      maxWidth = Math.max(maxWidth, label.getPreferredSize().width);
    }

    return maxWidth;
  }

  protected String getToolTip(Object node) {
    return null;
  }

  protected Icon getNodeIcon(Object node, boolean expanded, boolean selected) {
    if (node instanceof IconProvider4) {
      return ((IconProvider4) node).getIcon();
    } else {
      return null;
    }
  }

  /**
   * @return the text color for the node
   */
  protected Color getBackground(Object node) {
    return colors.getTextForeground();
  }

  /**
   * Icon width plus the text gap less 1. For example, a 16 pixel icon with a gap of 4 gives 19,
   * and with no icon the result is 0.
   */
  private static int getIconSpace(JLabel label) {
    Icon icon = label.getIcon();
    return icon != null ? icon.getIconWidth() + Math.max(0, label.getIconTextGap() - 1) : 0;
  }

  private static Dimension computeSize(String[] columns, int[] columnWidths, int[] columnSpacings, int[] columnOffsets,
                                       JLabel label, Icon icon) {
    Guard.checkCondition(columns.length == columnWidths.length);

    // compute preferred icon size
    label.setIcon(icon);
    label.setText(null);
    int width = getIconSpace(label);
    int height = label.getPreferredSize().height;
    label.setIcon(null);

    // compute prefered size of all columns
    int spacing = Integer.MAX_VALUE;
    for (int i = 0; i < columns.length; i++) {
      String column = columns[i];
      int currentWidth = columnWidths[i];

      // check whether we have contents for this column
      if (column == null || currentWidth <= 0) {
        continue;
      }

      label.setText(columns[i]);
      Dimension size = label.getPreferredSize();
      if (i == columnWidths.length - 1) {
        // the last column takes its full preferred width
        columnWidths[i] = size.width;
      }
      // The widths added up here must follow the gaps used in paint, or the preferred size will
      // not fit what is drawn.
      width += columnWidths[i] + Math.min(spacing, columnOffsets[i]);
      height = Math.max(height, size.height);

      spacing = columnSpacings[i];
    }

    // The 6 pixels cover the 3 pixel icon gap in paint plus a margin.
    width += 6;

    return new Dimension(width, height);
  }
}
