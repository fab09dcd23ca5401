/*
 * Sets the owner panel's detail label title to the change text the owner formats for each received
 * index.
 */
package talvatra;

class ItemSelectionForwarder implements IndexHandler {
    final ChangeCountPanel owner;

    ItemSelectionForwarder(ChangeCountPanel owner) {
        this.owner = owner;
    }

    public void handleIndex(int i) {
        ChangeCountPanel.detailLabelOf(this.owner).setTitle(ChangeCountPanel.formatChangesFor(this.owner, i));
    }
}
