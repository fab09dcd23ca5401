/*
 * Editor helpers. focusWith scrolls a slider to a position and then focuses its editor.
 * findCandidateEntry picks a Revision for a text line that the document's selector does not
 * accept.
 */
package talvatra;

public final class TextPositions {
    public static void focusWith(BlockSlider slider, RatioSpec spec) {
        Guard.requireNonNull(slider);
        Guard.requireNonNull(spec);
        slider.scrollTo(spec);
        slider.getEditor().requestFocusInWindow();
    }

    public static Revision findCandidateEntry(EditorContainer container, TextBlockLine line) {
        SessionProvider selection = container.getEditorDocument().getSource();
        // Returns null when the document's source is not a RevisionSelector.
        if (!(selection instanceof RevisionSelector)) return null;
        RevisionSelector selector = (RevisionSelector) selection;
        TextBlockRoot root = container.getEditorDocument().getRoot();
        // The line's style must be a Revision; any other style throws ClassCastException.
        Revision node = (Revision) line.getStyle();

        if (!selector.accept(node))
            return node;

        // The next node is tried first, for a line that ends a group, then the previous node for
        // one that starts a group. A neighbour qualifies only if it has no range in the root and
        // the selector rejects it; otherwise the result is null.
        if (RangeUtils.isLastOfGroup(line, root)) {
            Revision candidate = TreeNodeSearch.getNextNode(node);
            if (candidate != null && !RangeUtils.hasRangeFor(candidate, root) && !selector.accept(candidate))
                return candidate;
        }

        if (RangeUtils.isFirstOfGroup(line, root)) {
            Revision candidate = TreeNodeSearch.getPreviousNode(node);
            if (candidate != null && !RangeUtils.hasRangeFor(candidate, root) && !selector.accept(candidate))
                return candidate;
        }

        return null;
    }

    public static Revision findCandidateNode(EditorContainer container, TextBlockLine line) {
        return findCandidateEntry(container, line);
    }
}
