package talvatra;

/**
 * The take-right counterpart of MergeTreeNodes: maps each editor to the pane and value used for
 * the merge. Both the right and bottom editors use the right pane, and the left editor uses the
 * bottom pane.
 */
public final class PairAdapter extends AbstractDiffAction {
    public PairAdapter(ThreeWayMergeView paneContext) {
        super(paneContext);
        setIcon(CompareIcons.getTakeRightIcon());
    }

    @Override
    protected BlockSlider createLeft(ThreeWayMergeView paneContext, EditorContainer editor) {
        if (editor == paneContext.getLeftSelection()) {
            return paneContext.getBottomPane();
        }

        return paneContext.getRightPane();
    }

    /**
     * The right editor gets the value itself, and the bottom editor gets the target of a
     * MergeSelection. The left editor gets the selection of a MergeSide.
     */
    @Override
    protected ModelElement transformLeft(ModelElement value, EditorContainer editor, ThreeWayMergeView paneContext) {
        if (editor == paneContext.getLeftSelection()) {
            return ((MergeSide) value).getSelection();
        }

        if (editor == paneContext.getBottomSelection()) {
            return ((MergeSelection) value).getTarget();
        }

        return value;
    }

    /**
     * For the other side, the right and bottom editors map to the bottom pane and the left editor
     * to the left pane.
     */
    @Override
    protected BlockSlider createRight(ThreeWayMergeView paneContext, EditorContainer editor) {
        if (editor == paneContext.getLeftSelection()) {
            return paneContext.getLeftPane();
        }

        return paneContext.getBottomPane();
    }

    @Override
    protected ModelElement transformRight(ModelElement value, EditorContainer editor, ThreeWayMergeView paneContext) {
        if (editor != paneContext.getLeftSelection() && editor != paneContext.getBottomSelection()) {
            return ((MergeSide) value).getSelection();
        }

        return value;
    }
}
