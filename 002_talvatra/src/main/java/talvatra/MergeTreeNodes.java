package talvatra;

/**
 * Maps each editor to the slider and value used for the merge. Both left and right editors use the
 * side slider, and any other editor uses the center slider.
 */
public final class MergeTreeNodes extends NodeTreeBase {
    public MergeTreeNodes(PaneContext paneContext) {
        super(paneContext);
        setIcon(CompareIcons.getTakeLeftIcon());
    }

    @Override
    protected BlockSlider getPaneNode(PaneContext paneContext, EditorContainer editor) {
        if (editor == paneContext.getLeftEditor()) {
            return paneContext.getSideSlider();
        }

        if (editor == paneContext.getRightEditor()) {
            return paneContext.getSideSlider();
        }

        return paneContext.getCenterSlider();
    }

    /**
     * The left editor gets the value itself, and the right editor gets the secondary of a
     * LeftRightValue. Any other editor gets the primary of a ValueNode, so the casts require those
     * value types.
     */
    @Override
    protected MergeValue getPaneValue(MergeValue value, EditorContainer editor, PaneContext paneContext) {
        if (editor == paneContext.getLeftEditor()) {
            return value;
        }

        if (editor == paneContext.getRightEditor()) {
            return ((LeftRightValue) value).getSecondary();
        }

        return ((ValueNode) value).getPrimary();
    }

    /**
     * For the other side, the left and right editors map to the center slider and any other editor
     * to the outer slider.
     */
    @Override
    protected BlockSlider getOtherNode(PaneContext paneContext, EditorContainer editor) {
        if (editor == paneContext.getLeftEditor()) {
            return paneContext.getCenterSlider();
        }

        if (editor == paneContext.getRightEditor()) {
            return paneContext.getCenterSlider();
        }

        return paneContext.getOuterSlider();
    }

    @Override
    protected MergeValue getOtherValue(MergeValue value, EditorContainer editor, PaneContext paneContext) {
        if (editor == paneContext.getLeftEditor()) {
            return ((ValueNode) value).getPrimary();
        }

        return value;
    }
}
