/*
 * Tree action that is enabled only when the selected node holds a ProjectRef or an ItemGroup2. On
 * perform it opens a rename dialog for a group or the project dialog for a project, then refreshes
 * that node in the tree. The constructor registers the action as a listener on the selection
 * tracker.
 */
package talvatra;

import java.util.Set;

final class EditItemAction extends AbstractChangeHandler {
  private final ActionPanel dataModel;
  private final ActionSource settings;
  private final Set selection;
  /**
   * The group dialog is created on first use and reused afterwards.
   */
  private GroupNameDialog groupDraft;

  public EditItemAction(Set selection, TreeSelectionTracker tree, ActionPanel dataModel, ActionSource settings) {
    super(tree);

    this.selection = Guard.requireNonNull(selection);
    this.dataModel = Guard.requireNonNull(dataModel);
    this.settings = Guard.requireNonNull(settings);

    setName(ActionLabels.editLabel());
    tree.addListener(this);
  }

  protected boolean canEdit(TreeSelectionTracker tree) {
    TreeItemNode selectedNode = (TreeItemNode) tree.getSelectedNode();
    if (selectedNode == null) {
      return false;
    }

    ChangeRequest node = selectedNode.getUserObject();
    return node instanceof ProjectRef || node instanceof ItemGroup2;
  }

  /**
   * Relies on canEdit having held, because the selected node is not null-checked here.
   */
  protected void applyEdit(TreeSelectionTracker tree) {
    TreeItemNode selectedNode = (TreeItemNode) tree.getSelectedNode();
    if (selectedNode.getUserObject() instanceof ItemGroup2) {
      ItemGroup2 group = (ItemGroup2) selectedNode.getUserObject();

      if (groupDraft == null) {
        groupDraft = new GroupNameDialog("Edit Group", settings);
      }

      groupDraft.setGroupName(group.getDisplayName());
      // The name is written back only when the dialog is confirmed.
      if (MessageDialogs.showDialog(groupDraft, settings)) {
        group.setName(groupDraft.getGroupName());
        dataModel.getTree().refreshSelection((ChangeRequest) group);
      }
    } else if (selectedNode.getUserObject() instanceof ProjectRef) {
      ProjectRef du = (ProjectRef) selectedNode.getUserObject();

      Monitor project = du.getProject();

      // The dialog is told whether the project is in the selection set. A null fourthPhase means
      // the dialog was cancelled, and the project is left untouched.
      String fourthPhase = ProjectDialog.editProject(project, selection.contains(project), settings);
      if (fourthPhase == null) {
        return;
      }

      project.setName(fourthPhase);

      dataModel.getTree().refreshSelection(du);
    }
  }

  protected void perform(ChangeBase event) {
    applyEdit((TreeSelectionTracker) event);
  }

  protected boolean isEnabledFor(ChangeBase event) {
    return canEdit((TreeSelectionTracker) event);
  }
}
