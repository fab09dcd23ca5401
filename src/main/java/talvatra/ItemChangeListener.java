/*
 * Whenever a change or target-changed event arrives, shows in the panel the group currently
 * selected in the panel's selection list; both handlers do the same.
 */
package talvatra;

class ItemChangeListener implements ChangeSetListener {
    final MultiGroupView panel;

    ItemChangeListener(MultiGroupView panel) {
        this.panel = panel;
    }

    public void handle(ChangeEvent2 event) {
        ChangeSetGroup group = (ChangeSetGroup) MultiGroupView.selectionOf(panel).getSelectedValue();
        panel.showGroup(group);
    }

    public void onTargetChanged(ChangeEvent2 event) {
        handle(event);
    }
}
