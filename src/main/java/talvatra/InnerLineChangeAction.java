/*
 * Editor action that copies one inner-line difference from a source editor's line into the
 * matching line of a target editor. The constructor works out the edit once, and only when the
 * caret is a single position. The action is enabled only if an offset, a replacement and a target
 * document were all found. run then replaces changeLength characters at changeOffset with the
 * replacement text.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

final class InnerLineChangeAction extends ConfirmableAction {
    private static final Logger2 LOG = LoggerFactory2.getLogger("q.compare.applyInnerLineChange");

    private final EditorContainer textComponent;

    private SvnDocument document;
    /**
     * -1 means no change was found, and it keeps the action disabled.
     */
    private int changeOffset = -1;
    private int changeLength;
    private String replacement;

    public InnerLineChangeAction(String name, EditorContainer sourceTextComponent, EditorContainer targetTextComponent,
            int posStart, int posEnd, boolean left) {
        textComponent = targetTextComponent;

        setName(name);

        // When a range is selected, nothing is computed, so the action stays disabled.
        if (posStart == posEnd) {
            computeChange((SvnDocument) sourceTextComponent.getDocument(), (SvnDocument) targetTextComponent.getDocument(), posStart, left);
        }

        setEnabled(document != null && changeOffset >= 0 && replacement != null);
    }

    public void run() {
        Guard.requireNonNull(document);

        try {
            // The caret is placed first, so it sits at the start of the edited text.
            textComponent.setCaretPosition(changeOffset);

            // The remove comes before the insert at the same offset. The old target text is
            // replaced, not merely prefixed.
            document.remove(changeOffset, changeLength);
            document.insertString(changeOffset, replacement, null);
        } catch (BadLocationException ex) {
            LOG.warn(ex);
        }
    }

    private void computeChange(SvnDocument sourceDocument, SvnDocument targetDocument, int pos, boolean left) {
        TextBlockRoot sourceRoot = sourceDocument.getRoot();
        document = targetDocument;

        // A read-only target leaves document set but changeOffset at -1, so the action is
        // disabled.
        if (!document.isMutable()) {
            return;
        }

        TextBlockRoot targetRoot = document.getRoot();

        FileItem sourceLine = (FileItem) sourceRoot.findChildAtIndex(pos);
        Guard.requireNonNull(sourceLine);

        int startLine = sourceRoot.indexOfChild(sourceLine);

        Fragment sourceFragment = (Fragment) sourceLine.getStyle();
        // These are the indexes of the first and last source lines covered by this line's
        // fragment. The check that follows requires the clicked line to lie within them.
        int fragmentStart = sourceRoot.indexOfChild(sourceRoot.findChildAtOffset(sourceFragment));
        int fragmentEnd = sourceRoot.indexOfChild(sourceRoot.findChildBeforeOffset(sourceFragment));

        Guard.checkCondition(RangeUtil.isBetween(fragmentStart, startLine, fragmentEnd));

        Fragment targetFragment = sourceFragment.getPeer();

        FileItem targetLineStart = (FileItem) targetRoot.findChildAtOffset(targetFragment);
        FileItem targetLineEnd = (FileItem) targetRoot.findChildBeforeOffset(targetFragment);

        if (targetLineStart == null) {
            return;
        }

        if (targetLineEnd == null) {
            return;
        }

        int targetStart = targetRoot.indexOfChild(targetLineStart);
        int targetEnd = targetRoot.indexOfChild(targetLineEnd);

        // The lines can only be mapped one-to-one when both fragments span the same number of
        // lines.
        if (fragmentEnd - fragmentStart != targetEnd - targetStart) {
            return;
        }

        FileItem targetLine = (FileItem) targetRoot.getChild(targetStart + startLine - fragmentStart);
        Guard.requireNonNull(targetLine);

        List blocks = sourceLine.getItems();

        if (blocks == null) {
            return;
        }

        int lineStartOffset = sourceLine.getStartOffset();

        for (Iterator it = blocks.iterator(); it.hasNext();) {
            DiffBlock innerBlock = (DiffBlock) it.next();

            // The block ends are inclusive, so 1 is added. A block covering columns 3 to 5 then
            // matches a caret at column 6, just after the block.
            long lineStart = left ? innerBlock.getStartA() : innerBlock.getStartB();
            long lineEnd = left ? innerBlock.getEndA() + 1 : innerBlock.getEndB() + 1;

            if (RangeUtil.isBetween(lineStart, pos - lineStartOffset, lineEnd)) {
                String lineText = sourceLine.getText();

                if (left) {
                    // On the left side, the source text is side A. A's substring replaces the B
                    // range of the target line, and the right side does the reverse.
                    changeOffset = targetLine.getStartOffset() + innerBlock.getStartB();
                    changeLength = innerBlock.getLengthB();
                    replacement = lineText.substring(innerBlock.getStartA(), innerBlock.getEndA() + 1);
                } else {
                    changeOffset = targetLine.getStartOffset() + innerBlock.getStartA();
                    changeLength = innerBlock.getLengthA();
                    replacement = lineText.substring(innerBlock.getStartB(), innerBlock.getEndB() + 1);
                }

                // Only the first block that contains the caret column is used.
                break;
            }
        }
    }
}
