/*
 * Builds a selection panel around a RevisionPanelController, laying out the controller's tree, a
 * revision label, four action buttons and the dispatcher's content in a form grid. Path and
 * revision queries are answered by reading the controller's tree model and selected revision, and
 * setSelection forwards a location to the controller. Item selections go to a ToggleListener that
 * was created with this panel and the enablement listener. The constructor creates the dispatcher
 * and the controller before buildPanel, because the layout reads both.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ButtonBarPanel implements SelectionView, EventBus {

  private final RevisionPanelController controller;
  private final JComponent panel;
  private final DeferredPanel dispatcher;
  private final ModelListener context;
  private final ServiceContext settings;

  public ButtonBarPanel(FlagListener enablementListener,
      ModelListener context,
      ServiceContext settings,
      ActionSource source) {
    super();
    this.settings = Guard.requireNonNull(settings);
    Guard.requireNonNull(enablementListener);
    Guard.requireNonNull(context);
    // The dispatcher receives this panel and the enablement listener, and is created before
    // buildPanel adds its content to the layout.
    this.dispatcher = new ToggleListener(context, this, enablementListener);
    this.controller = new RevisionPanelController(this, settings, null, source);
    // The tree is loaded here once; this class's own reload() is empty and does not repeat it.
    this.controller.getTreeModel().reload();
    this.context = context;

    // Runs last because the layout reads the controller and dispatcher fields set above.
    this.panel = this.buildPanel();
  }

  public void onItemSelected(OperationTask2 action) {
    dispatcher.applyResult(action);
  }

  public ModelListener getSelection() {
    return this.context;
  }

  public void reload() {
  }

  public JComponent getPanel() {
    return this.panel;
  }

  public ChangeEntry2 getSelectedPath() {
    // Yields null when the tree has no selection, otherwise the location of the selected revision
    // request.
    RevisionRequest revision = this.controller.getTreeModel().getTreeModel().getSelection();
    return revision != null ? revision.getLocation() : null;
  }

  public Long getRevision() {
    return this.controller.getSelectedRevision();
  }

  public void setSelection(Handler3 url, RepositoryPath path, Long revision, String text) {
    // Only url is checked; path, revision and text are passed to the controller as given, nulls
    // included.
    Guard.requireNonNull(url);
    this.controller.update(url, path, revision, text);
  }

  private JComponent buildPanel() {
    // All four buttons are registered with one mnemonic assigner, and finish() is called only
    // after the last of them has been created.
    MnemonicAssigner mnemonics = MnemonicAssigner.create();

    JButton historyButton = RevisionPanelController.createHistoryButton(this.controller, mnemonics);
    JButton syncButton = RevisionPanelController.createSyncButton(this.controller, mnemonics);
    JButton mergeButton = RevisionPanelController.createMergeButton(this.controller, mnemonics);
    JButton commitButton = RevisionPanelController.createCommitButton(this.controller, mnemonics);

    mnemonics.finish();

    // The add calls below read as row, column, row span, column span. For example, the tree at row
    // 4, column 0 spans 8 rows (4 to 11, including the resize row 11), so it takes any extra
    // height. The buttons sit in column 2 on rows 4, 6, 8 and 10, and the dispatcher content spans
    // all 3 columns of the last row, 13.
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextRowIndex();
    builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextResizeRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(ImageFactory.createLabel(RepositoryBrowserStrings2.getBrowserDescription(), IconSet.getSystemFont()), 0, 0, 1, 3);
    builder.add(new RevisionLabel(this.controller).getComponent(), 2, 0, 1, 3);
    builder.add(this.controller.getTreeModel().getComponent(), 4, 0, 8, 1);

    builder.add(historyButton, 4, 2);
    builder.add(syncButton, 6, 2);
    builder.add(mergeButton, 8, 2);
    builder.add(commitButton, 10, 2);
    builder.add(this.dispatcher.getContent(), 13, 0, 1, 3);

    return builder.getContainer();
  }

  /**
   * Package-level accessor that hands other classes this panel's controller.
   */
  static RevisionPanelController getController(ButtonBarPanel panel) {
    return panel.controller;
  }
}
