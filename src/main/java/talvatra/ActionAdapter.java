/*
 * Callback whose perform step asks the owning panel to reload.
 */
package talvatra;

class ActionAdapter extends ActionCallback {
    final BasePanel owner;

    ActionAdapter(BasePanel owner) {
        super();
        this.owner = owner;
    }

    protected void perform() {
        owner.reload();
    }
}
