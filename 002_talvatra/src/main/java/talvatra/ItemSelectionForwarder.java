package talvatra;

class ItemSelectionForwarder implements IndexHandler {
    final SelectionOwner owner;

    ItemSelectionForwarder(SelectionOwner owner) {
        this.owner = owner;
    }

    public void handleIndex(int i) {
        SelectionOwner.getSelection(this.owner).select(SelectionOwner.getItemAt(this.owner, i));
    }
}
