package talvatra;

/**
 * Maps each editor to the pane and value used for the merge. Both the left and bottom editors use the
 * left pane, and any other editor uses the bottom pane.
 */
public final class MergeTreeNodes extends AbstractDiffAction {
    public MergeTreeNodes(ThreeWayMergeView paneContext) {
        super(paneContext);
        setIcon(CompareIcons.getTakeLeftIcon());
    }

    @Override
    protected BlockSlider createLeft(ThreeWayMergeView paneContext, EditorContainer editor) {
        if (editor == paneContext.getLeftSelection()) {
            return paneContext.getLeftPane();
        }

        if (editor == paneContext.getBottomSelection()) {
            return paneContext.getLeftPane();
        }

        return paneContext.getBottomPane();
    }

    /**
     * The left editor gets the value itself, and the bottom editor gets the source of a
     * MergeSelection. Any other editor gets the selection of a MergeSide, so the casts require those
     * value types.
     */
    @Override
    protected ModelElement transformLeft(ModelElement value, EditorContainer editor, ThreeWayMergeView paneContext) {
        if (editor == paneContext.getLeftSelection()) {
            return value;
        }

        if (editor == paneContext.getBottomSelection()) {
            return ((MergeSelection) value).getSource();
        }

        return ((MergeSide) value).getSelection();
    }

    /**
     * For the other side, the left and bottom editors map to the bottom pane and any other editor
     * to the right pane.
     */
    @Override
    protected BlockSlider createRight(ThreeWayMergeView paneContext, EditorContainer editor) {
        if (editor == paneContext.getLeftSelection()) {
            return paneContext.getBottomPane();
        }

        if (editor == paneContext.getBottomSelection()) {
            return paneContext.getBottomPane();
        }

        return paneContext.getRightPane();
    }

    @Override
    protected ModelElement transformRight(ModelElement value, EditorContainer editor, ThreeWayMergeView paneContext) {
        if (editor == paneContext.getLeftSelection()) {
            return ((MergeSide) value).getSelection();
        }

        return value;
    }
}
