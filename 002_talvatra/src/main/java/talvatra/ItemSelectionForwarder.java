package talvatra;

class ItemSelectionForwarder implements IndexHandler {
    final ChangeCountPanel owner;

    ItemSelectionForwarder(ChangeCountPanel owner) {
        this.owner = owner;
    }

    public void handleIndex(int i) {
        ChangeCountPanel.getSelection(this.owner).select(ChangeCountPanel.getItemAt(this.owner, i));
    }
}
