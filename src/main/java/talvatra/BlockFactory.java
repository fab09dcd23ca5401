/*
 * Copies a block of lines from a source document into a target document, replacing the target's
 * matching block, and is offered as a confirmable action. Each side's block is bounded by start
 * and end marker lines found through TreeNodeSearch for the given revision. swapBlocks computes
 * the edit position and old block length from the target markers and removes the old lines. It
 * then inserts the source lines at the same line index, inside one recorded change that is always
 * fired. It can also scroll the focused pane to the next match after the block.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public final class BlockFactory
extends ConfirmableAction
{

    /**
     * Settings captured at construction and replayed unchanged by each run call.
     */
    private final boolean selectAfter;
    private final Revision sourceDocument;
    private final BlockSlider sourcePane;
    private final Revision targetDocument;
    private final BlockSlider targetPane;


    /**
     * Static factory that hides the private constructor and returns the action as its
     * ConfirmableAction supertype.
     */
    public static ConfirmableAction create(Revision sourceDocument, BlockSlider sourcePane, Revision targetDocument, BlockSlider targetPane, String label, Icon icon, boolean selectAfter)
    {
        return new BlockFactory(sourceDocument, sourcePane, targetDocument, targetPane, label, icon, selectAfter);
    }


    public static void swapBlocks(Revision sourceDocument, BlockSlider sourcePane, Revision targetDocument, BlockSlider targetPane, boolean selectAfter)
    {
        EditorContainer sourceEditor = sourcePane.getEditor();
        EditorContainer targetEditor = targetPane.getEditor();

        SvnDocument sourceModel = sourceEditor.getEditorDocument();
        TextBlockLine sourceStart = TreeNodeSearch.nextNodeMarker(sourceDocument, sourceModel.getRoot());
        TextBlockLine sourceEnd = TreeNodeSearch.previousNodeMarker(sourceDocument, sourceModel.getRoot());
        SvnDocument targetModel = targetEditor.getEditorDocument();
        TextBlockLine targetStart = TreeNodeSearch.nextNodeMarker(targetDocument, targetModel.getRoot());
        TextBlockLine targetEnd = TreeNodeSearch.previousNodeMarker(targetDocument, targetModel.getRoot());

        // The target model must accept edits, and the two panes must use different editors, or the
        // condition check fails before anything changes.
        Guard.checkCondition(targetModel.isMutable());
        Guard.checkCondition(sourceEditor != targetEditor);

        // A negative offset means a target marker is detached from its document, so the method
        // returns without editing or scrolling.
        int targetPosition = insertionOffset(targetModel, targetStart, targetEnd);
        if (targetPosition < 0) {
            return;
        }

        BlockSlider selectEditor;
        RatioSpec selectRange;
        if (selectAfter) {
            // The selection follows focus: if the target editor has focus, the next match after
            // the target end marker is used; otherwise the pane falls back to the source end
            // marker.
            selectEditor = targetPane.getEditor().hasFocus() ? targetPane : sourcePane;
            TextBlockLine markerNode = targetPane.getEditor().hasFocus() ? targetEnd : sourceEnd;
            RevisionSelector textSelector = (RevisionSelector) selectEditor.getTextSettings();
            PairProvider rangeNode = (markerNode != null) ? TreeNodeSearch.findNextMatch(markerNode, selectEditor.getDocument().getRoot(), textSelector) : null;
            // The range is resolved before any target lines are removed, while the markers are
            // still in place.
            selectRange = rangeNode != null ? textSelector.select(rangeNode) : null;
        }
        else {
            selectEditor = null;
            selectRange = null;
        }

        int length = blockEndOffset(targetStart, targetEnd);
        // With no start marker, the source lines are appended after the last existing child line.
        int lineNo = (targetStart != null) ? targetStart.getIndex() : targetModel.getRoot().getChildCount();

        targetEditor.setCaretPosition(targetPosition);
        // The removal is recorded here, and the finally block fires the event even if removing or
        // inserting throws.
        targetModel.getListeners().recordRemove(targetPosition, length);

        try {
            List targetNodes = linesBetween(targetModel, targetStart, targetEnd);
            for (Iterator i = targetNodes.iterator(); i.hasNext();) {
                TextBlockLine lineNode = (TextBlockLine) i.next();
                targetModel.getRoot().removeChild(lineNode);
            }

            List sourceNodes = linesBetween(sourceModel, sourceStart, sourceEnd);
            for (int i = 0; i < sourceNodes.size(); i++) {
                String data = ((TextBlockLine) sourceNodes.get(i)).getText();
                // Drops the final character of each source line's text, so a 4-character text is
                // inserted as its first 3 characters.
                data = data.substring(0, data.length() - 1);
                // Indexes lineNo + i keep the source lines in their original order starting at the
                // removed block's position.
                targetModel.insertAt(data, targetDocument, lineNo + i);
            }
        }
        finally {
            targetModel.getListeners().fireEvent();
        }

        if (selectEditor != null && selectRange != null) {
            selectEditor.scrollTo(selectRange);
        }
    }


    /**
     * Returns the character span from the start of the start marker to the end of the end marker.
     * For example, start offset 10 with end offset 30 and length 5 gives 25. It returns 0 if
     * either marker is null or detached, or if the start comes after the end.
     */
    private static int blockEndOffset(TextBlockLine startMarker, TextBlockLine endMarker)
    {
        int length = 0;
        if (startMarker == null || endMarker == null) {
            return 0;
        }

        if (!startMarker.isAttached() || !endMarker.isAttached()) {
            return 0;
        }

        if (startMarker.getIndex() > endMarker.getIndex()) {
            return 0;
        }

        length = endMarker.getOffset() + endMarker.getLength() - startMarker.getOffset();
        return length;
    }


    /**
     * Chooses the character offset where the edit begins. If only the end marker exists, it uses
     * the document length. If the end marker is missing, it uses 0. With both markers attached, it
     * uses the start marker's offset. With either marker detached, it returns -1.
     */
    private static int insertionOffset(SvnDocument model, TextBlockLine startMarker, TextBlockLine endMarker)
    {
        int targetPosition;
        if (startMarker == null || endMarker == null) {
            if (endMarker != null) {
                targetPosition = model.getLength();
            }
            else {
                targetPosition = 0;
            }
        }
        else {
            if (!startMarker.isAttached() || !endMarker.isAttached()) {
                return -1;
            }

            targetPosition = startMarker.getOffset();
        }
        return targetPosition;
    }


    /**
     * Returns the root's children between the two marker indexes. It returns an empty immutable
     * list in the same null, detached and inverted cases where blockEndOffset returns 0.
     */
    private static List linesBetween(SvnDocument model, TextBlockLine startMarker, TextBlockLine endMarker)
    {
        if (startMarker == null || endMarker == null) {
            return Collections.EMPTY_LIST;
        }
        if (!startMarker.isAttached() || !endMarker.isAttached() || startMarker.getIndex() > endMarker.getIndex()) {
            return Collections.EMPTY_LIST;
        }

        return model.getRoot().getChildRange(startMarker.getIndex(), endMarker.getIndex());
    }


    /**
     * Every argument except selectAfter must be non-null. The label becomes the short description
     * and the icon the action's icon.
     */
    private BlockFactory(Revision sourceDocument, BlockSlider sourcePane, Revision targetDocument, BlockSlider targetPane, String label, Icon icon, boolean selectAfter)
    {
        this.selectAfter = selectAfter;

        this.sourceDocument = Guard.requireNonNull(sourceDocument);
        this.sourcePane = Guard.requireNonNull(sourcePane);

        this.targetDocument = Guard.requireNonNull(targetDocument);
        this.targetPane = Guard.requireNonNull(targetPane);

        Guard.requireNonNull(label);
        Guard.requireNonNull(icon);

        setShortDescription(label);
        setIcon(icon);
    }


    public void run()
    {
        swapBlocks(sourceDocument, sourcePane, targetDocument, targetPane, selectAfter);
    }
}
