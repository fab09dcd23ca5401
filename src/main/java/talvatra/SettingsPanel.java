/*
 * Wizard page for picking a repository directory from a tree run by a RevisionPanelController,
 * with history, merge and commit buttons beside it and a ModelAdapter's content below. validate
 * requires a selected node and asks for confirmation when that node is not a trunk. save then
 * hands the selected node's model to the page as its target, so it relies on validate having
 * passed. load refreshes the tree from an import configuration's location and text encoding, and
 * reload moves the editor controller back one step.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Wizard panel for selecting a repository directory.
 */
final class SettingsPanel extends AbstractPanel implements SelectionView, EventBus {
  private final RevisionPanelController panelController;
  private final FileEditorController controller;
  private final JComponent component;
  private final ModelAdapter listener;
  private final CommandQueueController model;
  private final ActionSource source;

  public SettingsPanel(FileEditorController controller, CommandQueueController model, ServiceContext coder, ActionSource source) {
    super(CreateModuleTexts.getLocationLabel());
    this.controller = Guard.requireNonNull(controller);
    this.model = Guard.requireNonNull(model);
    this.source = Guard.requireNonNull(source);
    listener = new ModelAdapter(this, model);
    panelController = new RevisionPanelController(this, coder, null, source);
    // Built last because createComponent reads panelController and listener, which must already be
    // assigned.
    component = createComponent();
  }

  public JComponent getComponent() {
    return component;
  }

  public void onItemSelected(OperationTask2 t) {
    // Selection events are forwarded to the ModelAdapter, which applies the task's result.
    listener.applyResult(t);
  }

  public ModelListener getSelection() {
    return model;
  }

  public void reload() {
    controller.moveToPrevious();
  }

  public void validate() throws ItemException {
    TreeNode2 selectedNode = panelController.getTreeModel().getTreeModel().getSelectedItem();

    // Without a selection the page is rejected with an error tied to the tree component, pointing
    // the user at the place to fix.
    if (selectedNode == null) {
      throw new ItemException(panelController.getTreeState().getComponent(), CreateModuleTexts.getDirectoryRequiredMessage());
    }

    // A node that is not a trunk is accepted only if the user confirms the warning.
    if (!PathMatch.isTrunk(selectedNode.getNodeModel()) &&
        !MessageDialogs.confirm(CreateModuleTexts.getNoTrunkTitle(), CreateModuleTexts.getNonTrunkWarning(),
                                CreateModuleTexts.getTrunkAdvice(), CreateModuleTexts.getContinueLabel(),
                                false, source)) {
      // Declining the warning rejects the page too, here with a null component and a null message.
      throw new ItemException((JComponent)null, null);
    }
  }

  /**
   * Needs a selected node, which validate guarantees, and a page that is a FileEditorController,
   * or the cast fails.
   */
  public void save(ItemPage page) {
    ((FileEditorController)page).setTarget(panelController.getTreeModel().getTreeModel().getSelectedItem().getNodeModel());
    // Called only after the target has been set on the page.
    page.invokeLater();
  }

  public void load(RepositoryConfig importSettings) {
    Guard.requireNonNull(importSettings);
    // Only the location and the text encoding of the settings reach the tree; the two middle
    // arguments are passed as null.
    panelController.refresh(importSettings.getLocation(), null, null, importSettings.getTextFileEncoding());
  }

  // Helpers --------------------------------------------------------------------------

  private JComponent createComponent() {
    // One MnemonicAssigner serves all three buttons, and finish is called only after they all
    // exist, so their mnemonics are assigned together.
    MnemonicAssigner assigner = MnemonicAssigner.create();
    JButton history = RevisionPanelController.createHistoryButton(panelController, assigner);
    JButton merge = RevisionPanelController.createMergeButton(panelController, assigner);
    JButton commit = RevisionPanelController.createCommitButton(panelController, assigner);
    assigner.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();

    // columns
    builder.nextResizeColumnIndex();
    // Column 0 stretches to hold the tree, column 1 is a narrow gap and column 2 holds the
    // buttons.
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();

    // rows
    builder.nextRowIndex();
    builder.rowAt(10);
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextResizeRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    // content
    builder.add(ImageFactory.createWrappedText(CreateModuleTexts.getLocationHint(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
    // Buttons stack in column 2 at rows 2, 4 and 6, beside the tree, which starts at row 2 in
    // column 0 and spans six rows.
    builder.add(history, 2, 2);
    builder.add(merge, 4, 2);
    builder.add(commit, 6, 2);
    builder.add(panelController.getTreeState().getComponent(), 2, 0, 6, 1);
    // The adapter's content spans all three columns on row 9, below the tree.
    builder.add(listener.getContent(), 9, 0, 1, 3);

    return builder.getContainer();
  }

  // Accessors ------------------------------------------------------------------------

  static FileEditorController getController(SettingsPanel settingsPanel) {
    return settingsPanel.controller;
  }

  static RevisionPanelController getPanelController(SettingsPanel settingsPanel) {
    return settingsPanel.panelController;
  }
}
