/*
 * Adds an Apply Left entry for the selected range to a merge view's popup. When the right pane
 * editor has a populator, its own entries follow after a separator.
 */
package talvatra;

class NextLeftStep implements PopupMenuPopulator {
    private final PopupMenuPopulator next;
    final MergeView owner;

    NextLeftStep(MergeView owner) {
        this.owner = owner;
        this.next = owner.getRightPane().getEditor().getPopupPopulator();
    }

    public void addActions(MenuBuilder builder, int startIndex, int endIndex) {
        builder.addAction(new InnerLineChangeAction("Apply Left", owner.getRightPane().getEditor(), owner.getLeftPane().getEditor(), startIndex, endIndex, false));
        if (next != null) {
            builder.markSeparator();
            next.apply(builder, startIndex, endIndex);
        }
    }
}
