package talvatra;

/**
 * Refreshes the owner's name field each time the task runs.
 */
class DelayedTask extends BasePanel {
    final CopyTargetPanel owner;

    DelayedTask(CopyTargetPanel owner, TextFieldEditor nameField, boolean b) {
        super(nameField, b);
        this.owner = owner;
    }

    protected void runTask() {
        CopyTargetPanel.updateNameField(owner);
    }
}
