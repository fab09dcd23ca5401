/*
 * Hosts an EditorContainer in a scroll pane and scrolls it to a requested span of text. The
 * factories choose the scroll pane type. The constructor makes this viewport the pane's viewport
 * and the editor its view, so all three stay linked for the object's life. scrollTo computes a
 * horizontal offset and a vertical offset placed by a ratio of the visible height, sets the view
 * position, and then moves the caret into the span.
 */
package talvatra;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public final class BlockSlider extends JViewport {
    private final EditorContainer editor;
    private final JScrollPane scrollPane;

    public static BlockSlider create(final TableStyle colorScheme, final ToggleOptions options) {
        return new BlockSlider(colorScheme, new CompactScrollPane(), options);
    }

    public static BlockSlider createInScrollPane(final TableStyle colorScheme, final ToggleOptions options) {
        return new BlockSlider(colorScheme, new JScrollPane(), options);
    }

    /**
     * createLeft and createRight only delegate to create (CompactScrollPane) and
     * createInScrollPane (plain JScrollPane).
     */
    public static BlockSlider createLeft(final TableStyle colorScheme, final ToggleOptions options) {
        return create(colorScheme, options);
    }

    public static BlockSlider createRight(final TableStyle colorScheme, final ToggleOptions options) {
        return createInScrollPane(colorScheme, options);
    }

    private BlockSlider(final TableStyle colorScheme, final JScrollPane scrollPane, final ToggleOptions toggleModel) {
        Guard.requireNonNull(colorScheme);
        Guard.requireNonNull(toggleModel);
        Guard.requireNonNull(scrollPane);
        editor = new EditorContainer(colorScheme, toggleModel);
        this.scrollPane = scrollPane;
        // The viewport is installed before the view, so the editor lands in this viewport and not
        // in one the pane made itself.
        scrollPane.setViewport(this);
        scrollPane.setViewportView(editor);
        // SIMPLE_SCROLL_MODE repaints the whole visible area on each scroll instead of copying
        // pixels.
        setScrollMode(SIMPLE_SCROLL_MODE);
    }

    public EditorContainer getEditor() {
        return editor;
    }

    public SvnDocument getDocument() {
        return editor.getEditorDocument();
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    // The form ConfigurablePanel calls: the scroll pane.
    public JScrollPane getComponent() {
        return getScrollPane();
    }

    public TextBlockLine getCaretElement() {
        int offset = editor.getCaretPosition();
        // A negative caret position yields null. Otherwise the result is the root child that
        // contains the offset.
        return offset < 0 ? null : editor.getEditorDocument().getRoot().findChildContaining(offset);
    }

    public void scrollTo(final RatioSpec location) {
        Guard.requireNonNull(location);
        Rectangle viewRect = getViewRect();
        int visibleHeight = viewRect.height;
        int x = computeHorizontalOffset(viewRect, editor, location);
        LineMapper geometry = editor.createMenuHelper();
        int lineTop = geometry.topOfSpan(location.getContent());
        int lineBottom = geometry.bottomOfSpan(location.getContent());
        // target is the midpoint of the span. Example: lineTop 400 and lineBottom 420 give 410.
        int target = RoundingUtil.roundToInt(lineTop + (lineBottom - lineTop) * 0.5D);
        int shiftY = RoundingUtil.roundToInt(visibleHeight * location.getRatio());
        // Moves up by ratio × visible height, bounded by 0 and lineTop, then by the last
        // scrollable row. Example: visible height 300, ratio 0.5, target 410 gives 410 − 150 =
        // 260. That is within [0, 400], and with an editor 2000 high it stays under 1700.
        int y = RangeUtil.clamp(0, target - shiftY, lineTop);
        y = RangeUtil.clamp(0, y, editor.getHeight() - visibleHeight);
        setViewPosition(new Point(x, y));
        // The caret column comes from getWidth only when an alignment element is set; otherwise it
        // is 0.
        int column = location.getAlignment() != null ? location.getWidth() : 0;
        moveCaretTo(location.getContent(), column);
    }

    public SessionProvider getTextSettings() {
        return getDocument().getSource();
    }

    public void setDocument(final SvnDocument document) {
        editor.setDocument(document);
    }

    private void moveCaretTo(final PairProvider location, final int column) {
        TextBlockLine element = location.getFirst();
        if (element == null) {
            return;
        }

        int offset = element.getStartOffset();
        if (offset < 0) {
            return;
        }

        // A column beyond the element's length puts the caret at the element's start. A null
        // element or a negative start offset returns before the caret moves.
        if (column < element.getLength()) {
            offset += column;
        }

        editor.setCaretPosition(offset);
    }

    // Scrolls horizontally so the aligned range, with a 20 pixel margin on each side, becomes visible.
    private static int computeHorizontalOffset(final Rectangle region, final EditorContainer editor, final RatioSpec location) {
        TextBlockLine element = location.getAlignment();
        if (element == null) {
            return Math.min(0, editor.getWidth() - region.width);
        }

        Insets margins = editor.getInsets();
        LineMapper geometry = editor.createMenuHelper();
        // Adding margins.left turns text positions into editor coordinates. getWidth gives the
        // start column and getHeight the end column.
        int itemStart = geometry.startOffset(element, location.getWidth()) + margins.left - 20;
        int itemEnd = geometry.endOffset(element, location.getHeight()) + margins.left + 20;

        // If the range starts left of the view, it scrolls to its start. If it ends past the right
        // edge, it scrolls to its start when the range is wider than the view, and otherwise
        // aligns its end with the right edge. Example: view x 0, width 500, range 580..700 gives
        // 700 − 500 = 200. A range already inside the view keeps x.
        if (itemStart < region.x) {
            return Math.max(0, itemStart);
        } else if (itemEnd > region.x + region.width) {
            return itemEnd - itemStart > region.width ? Math.max(0, itemStart) : Math.max(0, Math.min(itemEnd, editor.getWidth()) - region.width);
        } else {
            return region.x;
        }
    }
}
