package talvatra;

/**
 * Walks both documents' line lists in step and reports runs of one-sided lines, and paired copied
 * or moved lines, to the reporter.
 */
public final class DiffWalker {
    private final ChangeReporter visitor;
    private final TextBlockRoot oldSequence;
    private final TextBlockRoot newSequence;
    private final DiffColorScheme oldSide;
    private final DiffColorScheme newSide;

    private int oldIndex;
    private int newIndex;
    private FileItem oldCurrent;
    private FileItem newCurrent;

    public static void merge(DualPaneController cmp, ChangeReporter es) {
        new DiffWalker(cmp, es).run();
    }

    private DiffWalker(DualPaneController cmp, ChangeReporter a) {
        Guard.requireNonNull(cmp);
        Guard.requireNonNull(a);

        this.visitor = a;

        SvnDocument fr = cmp.getLeftTree();
        SvnDocument fr1 = cmp.getRightTree();
        oldSequence = fr.getRoot();
        newSequence = fr1.getRoot();
        oldSide = cmp.getLeftScheme();
        newSide = cmp.getRightScheme();
    }

    /**
     * Both cursors must be primed before the loop. A null cursor means that side is exhausted.
     */
    private void run() {
        // init first entries of both sides
        advanceOld();
        advanceNew();

        // Old-only runs come first, then new-only runs. Anything else must be a block shared by
        // both sides.
        while (oldCurrent != null || newCurrent != null) {
            if (isOnSide(oldCurrent, oldSide))
                consumeOld();
            else if (isOnSide(newCurrent, newSide))
                consumeNew();
            else
                consumeBoth();
        }
    }

    /**
     * Old-side-only lines are reported as removed, with their 1-based position, because the index
     * has already been advanced.
     */
    private void consumeOld() {
        do {
            String line = textOf(oldCurrent);
            visitor.reportRemoved(line, oldIndex);

            advanceOld();
        } while (isOnSide(oldCurrent, oldSide));
    }

    /**
     * New-side-only lines are reported as added.
     */
    private void consumeNew() {
        do {
            String line = textOf(newCurrent);
            visitor.reportAdded(line, newIndex);

            advanceNew();
        } while (isOnSide(newCurrent, newSide));
    }

    private void consumeBoth() {
        // both sides currently on same diff
        Guard.requireNonNull(oldCurrent);
        Guard.requireNonNull(newCurrent);

        // Both sides must agree on whether the block is a copy.
        boolean isCopy = oldSide.accept(oldCurrent.getFile());
        Guard.checkCondition(isCopy == newSide.accept(newCurrent
                                                                 .getFile()));

        Fragment oldDiff = sideOf(oldCurrent);
        Fragment newDiff = sideOf(newCurrent);

        // Each fragment's counterpart must be the other side's fragment, or the walk has lost
        // alignment.
        Guard.checkCondition(oldDiff == newCurrent.getFile());
        Guard.checkCondition(newDiff == oldCurrent.getFile());

        // both sides must be used on first run
        boolean useOld = true;
        boolean useNew = true;

        do {
            String oldText = useOld ? textOf(oldCurrent) : null;
            String newText = useNew ? textOf(newCurrent) : null;
            // A side that has already left the block is reported as null text with index -1.
            int oldIdx = useOld ? oldIndex : -1;
            int newIdx = useNew ? newIndex : -1;
            if (isCopy)
                visitor.reportCopied(oldText, newText, oldIdx, newIdx);
            else
                visitor.reportMoved(oldText, newText, oldIdx, newIdx);

            if (useOld) {
                advanceOld();
                // Each side keeps going while its next line still belongs to the same fragment, so
                // blocks of unequal length end separately.
                useOld = sideOf(oldCurrent) == oldDiff;
            }
            if (useNew) {
                advanceNew();
                useNew = sideOf(newCurrent) == newDiff;
            }
        } while (useOld || useNew);
    }

    /**
     * Stores the index already incremented, so oldIndex is the 1-based number of oldCurrent.
     */
    private void advanceOld() {
        if (oldIndex < oldSequence.getChildCount())
            oldCurrent = (FileItem)oldSequence.getChild(oldIndex++);
        else
            oldCurrent = null;
    }

    private void advanceNew() {
        if (newIndex < newSequence.getChildCount())
            newCurrent = (FileItem)newSequence.getChild(newIndex++);
        else
            newCurrent = null;
    }

    private boolean isOnSide(FileItem node, DiffColorScheme color) {
        if (node == null)
            return false;
        return node.getFile().getContent() == color.conflictMarker();
    }

    private Fragment sideOf(FileItem node) {
        if (node == null)
            return null;
        return node.getFile().getPeer();
    }

    /**
     * Strips all trailing CR and LF characters. For example, "a\r\n" gives "a", and "\n" gives "".
     */
    private String textOf(FileItem node) {
        String text = node.getText();
        int pos;
        for (pos = text.length() - 1; pos >= 0; pos--) {
            char c = text.charAt(pos);
            if (c != '\n' && c != '\r')
                break;
        }
        return text.substring(0, pos + 1);
    }
}
