/*
 * Take-left diff action for a three-way merge view. For each editor it chooses the slider used as
 * the left neighbour and the one used as the right neighbour, and maps a model element to the form
 * each side expects. Which editor is involved is decided by identity comparison against the view's
 * left and right editors, and every other editor is treated as the center editor.
 */
package talvatra;

public final class MergeTreeNodes extends AbstractDiffAction {
    public MergeTreeNodes(ThreeWayMergeView paneContext) {
        super(paneContext);
        setIcon(CompareIcons.getTakeLeftIcon());
    }

    @Override
    protected BlockSlider createLeft(ThreeWayMergeView paneContext, EditorContainer editor) {
        // The left and right editors both use the side slider as their left neighbour. The center
        // editor uses the center slider.
        if (editor == paneContext.getLeftEditor()) {
            return paneContext.getSideSlider();
        }

        if (editor == paneContext.getRightEditor()) {
            return paneContext.getSideSlider();
        }

        return paneContext.getCenterSlider();
    }

    @Override
    protected ModelElement transformLeft(ModelElement value, EditorContainer editor, ThreeWayMergeView paneContext) {
        if (editor == paneContext.getLeftEditor()) {
            return value;
        }

        if (editor == paneContext.getRightEditor()) {
            // The casts assume the right editor's values are MergeSelection objects and the center
            // editor's values are MergeSide objects. Any other type would throw
            // ClassCastException.
            return ((MergeSelection) value).getSource();
        }

        return ((MergeSide) value).getSelection();
    }

    @Override
    protected BlockSlider createRight(ThreeWayMergeView paneContext, EditorContainer editor) {
        if (editor == paneContext.getLeftEditor()) {
            return paneContext.getCenterSlider();
        }

        if (editor == paneContext.getRightEditor()) {
            return paneContext.getCenterSlider();
        }

        // The center editor's right neighbour is the right pane, while both outer editors use the
        // center slider.
        return paneContext.getRightPane();
    }

    @Override
    protected ModelElement transformRight(ModelElement value, EditorContainer editor, ThreeWayMergeView paneContext) {
        // Only the left editor's value is mapped, from a MergeSide to its selection. Every other
        // editor's value passes through unchanged.
        if (editor == paneContext.getLeftEditor()) {
            return ((MergeSide) value).getSelection();
        }

        return value;
    }
}
