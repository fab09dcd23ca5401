package talvatra;

class ItemChangeListener implements ChangeSetListener {
    final ChangeSetGroupPanel panel;

    ItemChangeListener(ChangeSetGroupPanel panel) {
        this.panel = panel;
    }

    /**
     * Shows the group that is currently selected in the panel's list.
     */
    public void handle(ChangeEvent2 event) {
        ChangeSetGroup group = (ChangeSetGroup) ChangeSetGroupPanel.selectionOf(panel).getSelectedValue();
        panel.showGroup(group);
    }
}
