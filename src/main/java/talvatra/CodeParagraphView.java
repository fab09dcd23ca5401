/*
 * Paragraph view for a code editor. It draws each line through a TextPainter, shifted right by a
 * strip whose width comes from indentProvider. Preferred width, modelToView, viewToModel and
 * tooltips all apply the same shift, so hit-testing matches the painted text. paint sets the
 * painter's visible range and x, caches the document's style session in styleSource, and sets text
 * antialiasing for one paint pass. paintLine then draws the row background, the text, marker lines
 * and painter ranges. setStyle swaps colors and drops the cached painter so it is rebuilt.
 */
package talvatra;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.View;

public final class CodeParagraphView extends BaseParagraphView {

  /**
   * Color handed to the painter through rangeTracker: drawText and drawSegment clear it, and
   * drawSelectedText sets it to the selection color.
   */
  private final ColorCellHighlighter selectionState = new ColorCellHighlighter();
  private final ChainedRenderer rangeTracker = new ChainedRenderer(this.selectionState);

  /**
   * Created lazily by getTextPainter, which paint calls before super.paint reaches paintLine.
   */
  private TextPainter textPainter;
  /**
   * Refreshed at the start of each paint and read by paintLine for backgrounds, decorators and
   * marker painters.
   */
  private TextBlockPainterFactory styleSource;

  private Color foreground = Color.BLACK;
  private Color background = Color.WHITE;
  private boolean antialias;
  private int tabSize = 4;
  private CellPainter indentProvider = EmptyCellRenderer.INSTANCE;
  private Color normalColor = ColorPalette.yellowTip;
  private Color alternateColor = ColorPalette.lightGray;
  private Color markColor = ColorPalette.background;

  /**
   * Written by getLineAllocation for each line and read by nextTabStop.
   */
  private int tabOrigin; // The x origin for tab stops in pixels

  public CodeParagraphView(Element elem) {
    super(elem);
  }

  public float getPreferredSpan(int axis) {
    Document doc = getDocument();
    // A document whose root has no elements gets a zero span on both axes.
    if ((doc.getDefaultRootElement()).getElementCount() == 0) {
      return 0;
    }

    float width = super.getPreferredSpan(axis);

    if (axis == View.X_AXIS) {
      // Only the X span grows, by the width of the indent strip.
      return width + this.indentProvider.widthOf(this);
    } else {
      return width;
    }
  }

  public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
    if ((getDocument().getDefaultRootElement()).getElementCount() == 0) {
      // With no elements there is no position to map, so every pos is rejected.
      throw new BadLocationException("", pos);
    } else {
      Rectangle rec = (Rectangle) super.modelToView(pos, a, b);
      // The rectangle from super is moved right by the strip width; viewToModel subtracts the same
      // amount.
      rec.x += this.indentProvider.widthOf(this);
      return rec;
    }
  }

  public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
    return super.viewToModel(x - this.indentProvider.widthOf(this), y, a, bias);
  }

  protected int getTabSize() {
    return this.tabSize;
  }

  public float nextTabStop(float x, int tabOffset) {
    // Tab width is tabSize times the width of 'm'; for example, tabSize 4 and a 7 px 'm' give 28
    // px.
    int tw = this.tabSize * this.metrics.charWidth('m');

    // A zero tab width, as with tabSize 0, returns x unchanged instead of dividing by zero.
    if (tw == 0) {
      return x;
    }

    // Example: tabOrigin 10, tw 28, x 45 gives ntw 1 and a stop at 66. x 38, exactly on a stop,
    // also gives 66, so the result is always past x.
    int ntw = (((int) x) - this.tabOrigin) / tw;

    return this.tabOrigin + (ntw + 1) * tw;
  }

  public void paint(Graphics g, Shape allocation) {
    Rectangle visibleRect = getEditorContainer().getVisibleRect();

    // A zero-width visible area paints nothing and leaves styleSource as it was.
    if (visibleRect.width == 0) { // Not displayed
      return;
    }

    TextPainter painter = getTextPainter();
    painter.setRange(visibleRect.x, visibleRect.x + visibleRect.width);
    painter.setX(this.indentProvider.widthOf(this));
    this.styleSource = getSmartDocument().getSource().getSession();

    Graphics2D g2d = (Graphics2D) g;

    // The earlier hint is restored in finally, so the antialias choice does not carry over to
    // later painting on the same Graphics.
    Object savedAAHint = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
    g2d.setRenderingHint(
        RenderingHints.KEY_TEXT_ANTIALIASING,
        this.antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
    );

    try {
      super.paint(g, allocation);
    } finally {
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, savedAAHint);
    }
  }

  protected void paintLine(int lineIndex, Graphics g, int paintX, int paintY) {
    TextBlockLine blockLine = (TextBlockLine) getElement().getElement(lineIndex);

    SvnDocument document = getSmartDocument();
    // The row background uses normalColor for mutable documents and alternateColor otherwise.
    ColorPalette.paintRow(
        this,
        g,
        blockLine,
        paintY,
        this.styleSource,
        document.isMutable() ? this.normalColor : this.alternateColor,
        this.markColor
    );

    this.rangeTracker.setOverlay(this.styleSource.getDecorator(blockLine));

    // Text starts after the indent strip, whose width paint stored as the painter's x.
    paintX += this.textPainter.getX();

    Guard.checkCondition(blockLine.isLeaf());

    int start = blockLine.getStartOffset();
    int end = blockLine.getEndOffset();
    this.textPainter.setOrigin(start);

    // A line wholly outside the selection is drawn in one call from its text. Otherwise
    // super.paintLine splits it into drawText and drawSelectedText pieces.
    if (end < getSelectionStart() || start > getSelectionEnd()) {
      if (lineIndex == 0) {
        paintX += getFirstLineIndent();
      }

      drawSegment(g, paintX, paintY, blockLine);
    } else {
      super.paintLine(lineIndex, g, paintX, paintY);
    }

    TextBlockRoot root = document.getRoot();
    // Whether the line is first or last of its group selects the marked and side painters drawn
    // over the text.
    Bounds pMarked = this.styleSource.getMarkedPainter(blockLine, RangeUtils.isFirstOfGroup(blockLine, root));
    Bounds pSide = this.styleSource.getSidePainter(blockLine, RangeUtils.isLastOfGroup(blockLine, root));
    ColorPalette.paintLines(g, paintY, getFontMetrics(), pMarked, pSide);

    this.textPainter.paintRange(g, paintY, this.rangeTracker);
  }

  protected int drawText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
    Document doc = getDocument();
    Segment segment = new Segment();
    doc.getText(p0, p1 - p0, segment);
    this.selectionState.setColor(null);
    return this.textPainter.paintSegment(segment, x, y, g, p0, this.foreground, this.rangeTracker);
  }

  protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
    Document doc = getDocument();
    Segment segment = new Segment();
    doc.getText(p0, p1 - p0, segment);

    EditorContainer container = getEditorContainer();
    Color foreground;
    // When the caret hides the selection, selected text is drawn like normal text, with no
    // selection color.
    if (container.getCaret().isSelectionVisible()) {
      this.selectionState.setColor(container.getSelectionColor());
      foreground = container.getSelectedTextColor();
    } else {
      this.selectionState.setColor(null);
      foreground = this.foreground;
    }

    return this.textPainter.paintSegment(segment, x, y, g, p0, foreground, this.rangeTracker);
  }

  public String getToolTipText(float x, float y, Shape allocation) {
    String tip = null;

    // Inside the indent strip the tooltip comes from indentProvider for the line at that model
    // position; elsewhere the normal text tooltip applies.
    if (this.indentProvider.widthOf(this) >= x) {
      int pos = this.viewToModel(x, y, allocation, new Position.Bias[]{Position.Bias.Backward});

      if (pos < 0) {
        return null;
      }

      TextBlockLine line = getSmartDocument().getRoot().findChildAtIndex(pos);
      if (line == null) {
        return null;
      }

      tip = this.indentProvider.labelOf(line);
    } else {
      tip = super.getToolTipText(x, y, allocation);
    }

    return tip;
  }

  protected Rectangle getLineAllocation(Shape alloc, int lineIndex) {
    Rectangle l = super.getLineAllocation(alloc, lineIndex);
    // Side effect: records this line's x so tab stops are measured from the line start.
    this.tabOrigin = l.x;
    return l;
  }

  public TextPainter getTextPainter() {
    if (this.textPainter == null) {
      // The painter captures the metrics and background in effect now; setStyle clears it so a new
      // background takes effect.
      this.textPainter = new TextPainter(getFontMetrics(), this, this.background);
    }
    return this.textPainter;
  }

  public CellPainter getIndentProvider() {
    return this.indentProvider;
  }

  public SvnDocument getSmartDocument() {
    return (SvnDocument) getDocument();
  }

  public FontMetrics getFontMetrics() {
    // Metrics are taken once from the container's font and then cached.
    if (this.metrics == null) {
      Container container = getContainer();
      this.metrics = container.getFontMetrics(container.getFont());
    }
    return this.metrics;
  }

  public void setStyle(
      int tabSize,
      boolean antialias,
      Color foreground, Color background,
      Color normalLineBackground, Color alternateLineBackground,
      Color fadeOutColor,
      CellPainter indentProvider) {
    // Background is the only color not checked and may be null.
    Guard.requireNonNull(foreground);
    Guard.requireNonNull(normalLineBackground);
    Guard.requireNonNull(alternateLineBackground);
    Guard.requireNonNull(fadeOutColor);
    Guard.requireNonNull(indentProvider);

    this.foreground = foreground;
    this.background = background;
    this.normalColor = normalLineBackground;
    this.alternateColor = alternateLineBackground;
    this.markColor = fadeOutColor;
    this.antialias = antialias;
    this.tabSize = tabSize;
    this.indentProvider = indentProvider;
    this.textPainter = null;
  }

  private EditorContainer getEditorContainer() {
    return (EditorContainer) getContainer();
  }

  private int drawSegment(Graphics g, int x, int y, TextBlockLine line) {
    Segment segment = new Segment();

    // The whole line text is painted, with the line's start offset passed as the model offset of
    // its first char.
    segment.array = line.getText().toCharArray();
    segment.offset = 0;
    segment.count = segment.array.length;

    this.selectionState.setColor(null);
    return this.textPainter.paintSegment(segment, x, y, g, line.getStartOffset(), this.foreground, this.rangeTracker);
  }
}
