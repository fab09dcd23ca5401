package talvatra;

/**
 * The branch or tag name field of a CopyTargetPanel; its button lets the user pick an existing
 * branch or tag.
 */
class PathFieldPanel extends BasePanel {
  final CopyTargetPanel owner;

  PathFieldPanel(CopyTargetPanel owner, ComponentPanel editor, boolean collapsible) {
    super(editor, collapsible);
    this.owner = owner;
  }

  protected void runTask() {
    CopyTargetPanel.showSelectionDialog(owner);
  }
}
