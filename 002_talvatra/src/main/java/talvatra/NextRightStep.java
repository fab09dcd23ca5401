package talvatra;

class NextRightStep implements ChainStep {
    private final ChainStep next;
    final MergeView owner;

    NextRightStep(MergeView owner) {
        this.owner = owner;
        this.next = MergeView.getLeftPaneOf(owner).getEditor().getHighlighter();
    }

    /**
     * Adds Apply Right for the range, then, when the left editor has a highlighter, a separator
     * and that highlighter's entries.
     */
    public void apply(MenuBuilder builder, int startIndex, int endIndex) {
        builder.addAction(new InnerLineChangeAction("Apply Right", MergeView.getLeftPaneOf(owner).getEditor(), MergeView.getRightPaneOf(owner).getEditor(), startIndex, endIndex, true));
        if (next != null) {
            builder.markSeparator();
            next.apply(builder, startIndex, endIndex);
        }
    }
}
