/*
 * Builds a form for choosing a repository location and revision. The form is backed by a
 * RevisionPanelController whose tree component is the main field, with history, sync and merge
 * buttons beside it and the ToggleAction's content below. validate rejects the page when no tree
 * item is selected and points at the tree component. save then hands the selected node model and
 * the revision to the config, only when CheckoutLocationTask.requiresConfirmation returns true.
 * Selection events go to the ToggleAction, reload asks the owner to refresh later, and
 * setSelection reloads the controller from a config's location and text encoding.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ResolveConflictPanel extends AbstractPanel implements SelectionView, EventBus
{
  private final RevisionPanelController controller;
  private final CommitController owner;
  private final JComponent panel;
  private final DeferredPanel conflictHandler;
  private final CommandQueueController model;
  private final ServiceContext context;
  private final ActionSource mergeOptions;

  public ResolveConflictPanel(CommitController owner, ServiceContext context, CommandQueueController model, ActionSource mergeOptions)
  {
    super(CheckOutStrings.getLocationLabel());

    this.owner = Guard.requireNonNull(owner);
    this.mergeOptions = mergeOptions;
    this.context = context;
    this.model = Guard.requireNonNull(model);

    // The ToggleAction is built before controller and panel are assigned, so it must not reach
    // into them while it is being constructed.
    this.conflictHandler = new ToggleAction(this, model);

    controller = new RevisionPanelController(this, context, null, mergeOptions);
    controller.getTreeModel().layoutPanes();

    // buildPanel runs last because it reads both controller and conflictHandler.
    panel = buildPanel();
  }

  public JComponent getComponent()
  {
    return panel;
  }

  public void onItemSelected(OperationTask2 task)
  {
    conflictHandler.applyResult(task);
  }

  public ModelListener getSelection()
  {
    return model;
  }

  public void reload()
  {
    owner.refreshLater();
  }

  public void validate() throws ItemException
  {
    // save has no null check on the selected item, so it depends on validate having passed first.
    if (controller.getTreeModel().getTreeModel().getSelectedItem() == null)
      throw new ItemException(controller.getTreeModel().getComponent(), CheckOutStrings.getSelectDirectoryMessage());
  }

  public void save(ItemPage config)
  {
    TreeNode2 newPath = controller.getTreeModel().getTreeModel().getSelectedItem();
    // The config passed to save must be a CommitController, because it is cast to one before the
    // revision is set.
    if (!CheckoutLocationTask.requiresConfirmation(newPath.getUrl(), mergeOptions, context.getNavigator()))
      return;

    ((CommitController) config).setRevision(newPath.getNodeModel(), controller.getRevision());
    config.invokeLater();
  }

  public void setSelection(RepositoryConfig config)
  {
    Guard.requireNonNull(config);
    controller.refresh(config.getLocation(), null, null, config.getTextFileEncoding());
  }

  private JComponent buildPanel()
  {
    final MnemonicAssigner group = MnemonicAssigner.create();
    JButton historyButton = RevisionPanelController.createHistoryButton(controller, group);
    JButton syncButton = RevisionPanelController.createSyncButton(controller, group);
    JButton mergeButton = RevisionPanelController.createMergeButton(controller, group);
    // finish is called only after all three buttons have been created with the same group.
    group.finish();

    // The grid has a fill column 0, a gap, and a preferred column 2. The add calls put the hint at
    // row 0, the revision label at row 2, and the tree field from row 4 down through fill row 9 in
    // column 0. The buttons sit at rows 4, 6 and 8 in column 2, and the conflict content goes in
    // row 11.
    FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
    layoutBuilder.addFillColumn();
    layoutBuilder.addColumnGap();
    layoutBuilder.addPreferredColumn();
    layoutBuilder.addPreferredRow();
    layoutBuilder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    layoutBuilder.addPreferredRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addPreferredRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addPreferredRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addPreferredRow();
    layoutBuilder.addFillRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addPreferredRow();

    JComponent label = ImageFactory.createWrappedText(CheckOutStrings.getSelectFileHint(), IconSet.getSystemFont(), 400);
    layoutBuilder.add(label, 0, 0, 1, 3);

    JComponent label2 = new RevisionLabel(controller).getComponent();
    layoutBuilder.add(label2, 2, 0, 1, 3);

    JComponent repositoryPathField = controller.getTreeModel().getComponent();
    layoutBuilder.add(repositoryPathField, 4, 0, 6, 1);
    layoutBuilder.add(historyButton, 4, 2);
    layoutBuilder.add(syncButton, 6, 2);

    JComponent conflictComponent = conflictHandler.getContent();
    layoutBuilder.add(conflictComponent, 11, 0, 1, 3);

    layoutBuilder.add(mergeButton, 8, 2);

    return layoutBuilder.getContainer();
  }

  static CommitController ownerOf(ResolveConflictPanel panel)
  {
    return panel.owner;
  }

  static RevisionPanelController controllerOf(ResolveConflictPanel panel)
  {
    return panel.controller;
  }
}
