/*
 * Copies the revision from its RevisionProvider into the owner's number field when pressed; a null
 * revision leaves the field unchanged.
 */
package talvatra;

class RevisionSyncButton extends KeyboardActionButton {

    final RevisionProvider source;
    final NumberInputField owner;

    RevisionSyncButton(NumberInputField owner, RevisionProvider source) {
        this.owner = owner;
        this.source = source;
    }

    protected void performAction() {
        final Long revision = source.getRevision();
        if (revision != null) {
            // Narrowed to int, keeping the low 32 bits.
            NumberInputField.getField(owner).setIntValue((int) revision.longValue());
        }
    }

}
