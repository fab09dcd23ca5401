/*
 * Keeps a group of scrolled editor panes in step: it listens to every pane's viewport for scroll
 * changes and to every pane's editor for caret moves. A scroll in one pane copies its x offset to
 * the others and, when the vertical position moved, maps the source's centre line through matching
 * revision ranges to a y position in each other pane. Then syncToCaret puts the caret of each
 * non-focused pane on a visible line that matches the focused caret. syncDepth suppresses the
 * events caused by these programmatic scrolls and caret moves, and pointByComponent holds the last
 * synced position of each pane so repeated events are dropped.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the view positions of all panes of a group in sync and moves the caret of the other panes to the lines
 * matching the caret of the focused pane.
 */
public final class CaretScrollSynchronizer implements CaretListener, ChangeListener {

  /**
   * Maps each pane to its view position as of the last sync. A pane with no entry yet counts as
   * having moved vertically.
   */
  private final Map pointByComponent;
  private final ViewFactory2 viewportGroup;
  /**
   * Greater than zero while this object is itself scrolling panes or moving carets. Both listener
   * methods return at once in that state, which stops the events they cause from feeding back in.
   */
  private int syncDepth;

  public CaretScrollSynchronizer(ViewFactory2 viewportGroup) {
    pointByComponent = new HashMap();

    Guard.requireNonNull(viewportGroup);
    this.viewportGroup = viewportGroup;

    // Registration happens once, for the panes in the group at construction time.
    for (Iterator iterator = viewportGroup.getPaneGroup().iterator(); iterator.hasNext(); ) {
      BlockSlider y = (BlockSlider) iterator.next();
      y.addChangeListener(this);
      y.getEditor().addCaretListener(this);
    }
  }

  public void stateChanged(ChangeEvent e) {
    // we're the cause of this event
    if (syncDepth > 0) {
      return;
    }

    BlockSlider pane = (BlockSlider) e.getSource();
    // Suspended while the caret of a pane other than the focused one scrolls it (ViewportCaret marks
    // that): syncToCaret moved that caret, so the focused pane keeps its place.
    if (pane.getEditor().isWrapped() && pane != viewportGroup.getPaneGroup().getFocused()) {
      return;
    }

    // The stored position is compared by value. For example, old (0,120) and new (40,120) are not
    // equal, so the sync runs, but yChanged is false and only x is copied.
    Point oldPosition = (Point) pointByComponent.get(pane);
    Point newPosition = pane.getViewPosition();

    if (oldPosition != null && oldPosition.equals(newPosition)) {
      return;
    }

    boolean yChanged = oldPosition == null || oldPosition.y != newPosition.y;

    // Holds here because of the early return at the top; the increment below makes nested events
    // return early.
    Guard.checkCondition(syncDepth == 0);
    syncDepth++;
    try {
      // synchronize x and y coordinates
      for (Iterator iterator = viewportGroup.getPaneGroup().iterator(); iterator.hasNext(); ) {
        BlockSlider p = (BlockSlider) iterator.next();

        if (p != pane) {
          syncPosition(pane, p, yChanged); // note: this generates an event
        }
        // Every pane's position, the source included, is recorded after its move. The next real
        // event is then compared with the synced state and not the earlier one.
        pointByComponent.put(p, p.getViewPosition());
      }
      // Runs after all panes are positioned, so the caret placement uses the new view rectangles.
      syncToCaret();
    } finally {
      Guard.checkCondition(syncDepth > 0);
      syncDepth--;
    }
  }

  public void caretUpdate(CaretEvent e) {
    if (syncDepth > 0) {
      return;
    }
    // Carets moved by syncToCaret fire caretUpdate again; the raised depth makes those calls
    // return.
    syncDepth++;
    try {
      syncToCaret();
    } finally {
      Guard.checkCondition(syncDepth > 0);
      syncDepth--;
    }
  }

  private void syncToCaret() {
    PaneGroup paneGroup = viewportGroup.getPaneGroup();

    EditorContainer focused = paneGroup.getFocusedComponent();
    if (focused == null) {
      return;
    }
    int position = focused.getCaretPosition();

    TextBlockRoot root = focused.getEditorDocument().getRoot();
    // If the caret offset maps to no line, no other pane is touched.
    TextBlockLine item = root.findChildAtIndex(position);
    if (item == null) {
      return;
    }

    // style may be null; each pane then falls back to the midpoint of its visible lines.
    Revision style = TextPositions.findCandidateEntry(focused, item);

    for (Iterator iterator = paneGroup.iterator(); iterator.hasNext(); ) {
      BlockSlider p = (BlockSlider) iterator.next();
      if (p == paneGroup.getFocused()) {
        continue;
      }

      LineMapper mapper = p.getEditor().getLineMapper();

      // A pane with no line at the top of its view is skipped.
      TextBlockLine i1 = mapper.itemAt(p.getViewRect().y);
      if (i1 == null) {
        continue;
      }

      // If no line reaches the bottom of the view, for example when the document is shorter than
      // the viewport, the document's last line is used instead.
      TextBlockLine i2 = mapper.itemAt(p.getViewRect().y + p.getViewRect().height);
      if (i2 == null) {
        i2 = p.getDocument().getRoot().getChild(p.getDocument().getRoot().getChildCount() - 1);
      }

      PairProvider range = style != null ? viewportGroup.rangeInEditor(p, style) : null;
      if (range == null) {
        alignViewportToLine(p, p.getDocument().getRoot().getChild((i1.getIndex() + i2.getIndex()) / 2));
      } else {
        alignViewportToLine(p, range.getFirst());
      }
    }
  }

  private void syncPosition(BlockSlider src, BlockSlider dest, boolean changeY) {
    // Keeps the destination from scrolling past its editor's right edge. With source x 300, editor
    // width 800 and view width 600, x becomes 200.
    int x = Math.min(src.getViewRect().x, dest.getEditor().getWidth() - dest.getViewRect().width);
    int y = changeY ? computeTargetY(src, dest) : dest.getViewRect().y;

    dest.setViewPosition(new Point(x, y));
  }

  /**
   * Finds the line at the vertical centre of the source view and the run of lines sharing its
   * style. It then walks backward and forward to the nearest runs that also exist in dest, finds
   * the fraction of the way the centre lies between those anchors in the source, and applies the
   * same fraction between the matching positions in dest. Any failed lookup leaves dest at its
   * current y.
   */
  private int computeTargetY(BlockSlider src, BlockSlider dest) {
    LineMapper srcMapper = src.getEditor().getLineMapper();
    LineMapper destMapper = dest.getEditor().getLineMapper();

    TextBlockRoot model = src.getDocument().getRoot();

    Rectangle r = src.getViewRect();
    int centerY = r.y + r.height / 2;

    TextBlockLine centerItem = srcMapper.itemAt(centerY);
    if (centerItem == null) {
      return dest.getViewPosition().y;
    }

    PairProvider range = RangeUtils.rangeFor(centerItem.getStyle(), model);
    if (range == null) {
      return dest.getViewPosition().y;
    }

    // find first match && last match for range in dest
    PairProvider firstDestMatch;
    PairProvider last = range;
    for (; ; last = previousMatch(last, model)) {
      if (last == null) {
        return dest.getViewPosition().y;
      }
      // The backward walk checks the style of each run's first line. The forward walk below checks
      // each run's last line.
      if (viewportGroup.rangeInEditor(dest, (Revision) last.getFirst().getStyle()) != null) {
        break;
      }
    }
    firstDestMatch = last;

    PairProvider lastDestMatch;
    last = range;
    for (; ; last = nextMatch(last, model)) {
      if (last == null) {
        return dest.getViewPosition().y;
      }
      if (viewportGroup.rangeInEditor(dest, (Revision) last.getSecond().getStyle()) != null) {
        break;
      }
    }
    lastDestMatch = last;

    PairProvider srcFirst = viewportGroup.rangeInEditor(dest, (Revision) firstDestMatch.getFirst().getStyle());
    PairProvider srcLast = viewportGroup.rangeInEditor(dest, (Revision) lastDestMatch.getSecond().getStyle());

    // True when the centre's own run is found in dest in both directions. The anchors are then
    // that span's top and bottom; otherwise they are the bottom of the earlier match and the top
    // of the later one, which bounds the unmatched gap.
    boolean same = firstDestMatch.getFirst() == lastDestMatch.getFirst()
      && firstDestMatch.getSecond() == lastDestMatch.getSecond();

    int destTop = same ? srcMapper.topOfSpan(firstDestMatch) : srcMapper.bottomOfSpan(firstDestMatch);
    int destBottom = same ? srcMapper.bottomOfSpan(lastDestMatch) : srcMapper.topOfSpan(lastDestMatch);
    // For example, centreY 150 with destTop 100 and destBottom 300 gives a factor of
    // (150-100)/(300-100) = 0.25.
    double factor = (double) (centerY - destTop) / (double) (destBottom - destTop);
    // A factor outside 0..1 is reported through checkCondition with the measured values as the
    // message.
    if (!RangeUtil.isWithin(0, factor, 1)) {
      Guard.checkCondition(false, " " + factor + " " + centerY + " " + destTop + " " + destBottom + " " + src.getViewRect());
    }

    int height = dest.getViewRect().height;
    int targetTop = same ? destMapper.topOfSpan(srcFirst) : destMapper.bottomOfSpan(srcFirst);
    int targetBottom = same ? destMapper.bottomOfSpan(srcLast) : destMapper.topOfSpan(srcLast);
    // The fraction is mapped into dest and the result is centred. With targetTop 400, targetBottom
    // 800, factor 0.25 and view height 200, y = 500 - 100 = 400.
    int y = RoundingUtil.roundToInt(targetTop + (targetBottom - targetTop) * factor) - RoundingUtil.roundToInt(height
      * 0.5);
    y = Math.max(0, y);

    // Keeps the view inside the editor, so y ranges over 0 to editor height minus view height.
    return RangeUtil.clamp(0, y, dest.getEditor().getHeight() - height);
  }

  /**
   * Walks back from the range's first line until a line's style differs by reference, and returns
   * that style's range. Returns null at the start of the document, which ends the search in
   * computeTargetY. nextMatch mirrors this going forward from the range's last line.
   */
  private PairProvider previousMatch(PairProvider range, TextBlockRoot model) {
    TextBlockLine i1 = range.getFirst();

    TextBlockLine item = i1;
    for (; ; ) {
      item = NodeNavigator.previousNode(item, model);
      if (item == null) {
        return null;
      }
      if (item.getStyle() != i1.getStyle()) {
        return RangeUtils.rangeFor(item.getStyle(), model);
      }
    }
  }

  private PairProvider nextMatch(PairProvider range, TextBlockRoot model) {
    TextBlockLine i2 = range.getSecond();

    TextBlockLine i = i2;
    for (; ; ) {
      i = NodeNavigator.nextNode(i, model);
      if (i == null) {
        return null;
      }
      if (i.getStyle() != i2.getStyle()) {
        return RangeUtils.rangeFor(i.getStyle(), model);
      }
    }
  }

  /**
   * Starting from item, first moves forward to the last line whose top is at or above the view
   * top; if item is already lower, it stays. Then it tries lines downward while they end inside
   * the view, then lines upward while they start inside it. If no line has a character in view
   * horizontally, the caret is left unchanged.
   */
  private static void alignViewportToLine(BlockSlider pane, TextBlockLine item) {
    EditorContainer editor = pane.getEditor();
    SvnDocument document = editor.getEditorDocument();
    LineMapper mapper = editor.getLineMapper();

    // move to the last line that starts at or above the top of the viewport
    for (TextBlockLine line = item; line != null && mapper.yOfItem(line) <= pane.getViewRect().y; line = line.getIndex() < document.getRoot().getChildCount() - 1
      ? document.getRoot().getChild(line.getIndex() + 1) : null) {
      item = line;
    }

    // search downwards for a line with a visible character
    for (TextBlockLine line = item; line != null && mapper.bottomOfItem(line) <= pane.getViewRect().y + pane.getViewRect().height; line = line
      .getIndex() < document.getRoot().getChildCount() - 1 ? document.getRoot().getChild(line.getIndex() + 1) : null) {
      if (moveCaretIntoView(editor, line, pane, mapper)) {
        return;
      }
    }

    // then search upwards
    for (TextBlockLine line = item; line != null && mapper.yOfItem(line) >= pane.getViewRect().y; line = line.getIndex() > 0 ? document
      .getRoot().getChild(line.getIndex() - 1) : null) {
      if (moveCaretIntoView(editor, line, pane, mapper)) {
        return;
      }
    }
  }

  private static boolean moveCaretIntoView(EditorContainer pane, TextBlockLine item, BlockSlider scrollPane,
      LineMapper mapper) {
    // Compares where the line's last character starts with the left edge of the view. A line
    // scrolled entirely off to the left is rejected.
    if (mapper.startOffset(item, item.getLength() - 1) < scrollPane.getViewRect().x) {
      // no character on this line is in view
      return false;
    }

    // find leftmost character that is within the viewport
    for (int i = 0; i < item.getLength(); i++) {
      if (mapper.startOffset(item, i) >= scrollPane.getViewRect().x) {
        pane.setCaretPosition(item.getOffset() + i);
        return true;
      }
    }
    throw new UnexpectedStateException(); // bug
  }
}
