package talvatra;

/**
 * The owner's branch or tag name field; its button opens the branch and tag selection dialog.
 */
class PathFieldPanel extends BasePanel {
    final CopyTargetPanel owner;

    PathFieldPanel(CopyTargetPanel owner, TextFieldEditor nameField, boolean b) {
        super(nameField, b);
        this.owner = owner;
    }

    protected void runTask() {
        CopyTargetPanel.showSelectionDialog(owner);
    }
}
