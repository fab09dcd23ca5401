/*
 * Selectable action named for removed tags; running it asks the target chooser panel to update its
 * selection.
 */
package talvatra;

final class WorkerTask extends ConfirmableAction {

    // Data members
    // ------------

    private final TargetChooserPanel panel;

    // Constructors
    // ------------

    public WorkerTask(TargetChooserPanel panel) {
        this.panel = panel;
        this.setSelectable(true);
        this.setName(TagBrowserStrings.getRemovedTagsName());
    }

    // Implemented Methods
    // -------------------

    public void run() {
        this.panel.updateSelection();
    }

}
