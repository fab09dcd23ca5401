/*
 * Adds an Apply Right entry for the selected range to a merge view's popup. When the left pane
 * editor has a populator, its own entries follow after a separator.
 */
package talvatra;

class NextRightStep implements PopupMenuPopulator {
    private final PopupMenuPopulator next;
    final MergeView owner;

    NextRightStep(MergeView owner) {
        this.owner = owner;
        this.next = owner.getLeftPane().getEditor().getPopupPopulator();
    }

    public void addActions(MenuBuilder builder, int startIndex, int endIndex) {
        builder.addAction(new InnerLineChangeAction("Apply Right", owner.getLeftPane().getEditor(), owner.getRightPane().getEditor(), startIndex, endIndex, true));
        if (next != null) {
            builder.markSeparator();
            next.apply(builder, startIndex, endIndex);
        }
    }
}
