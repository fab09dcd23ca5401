/*
 * Drives the commit workflow as a sequence of pages: options, an optional change set page, an
 * optional hierarchy page, the files page and the action page. setItems loads the items and the
 * initial option state. commitSelection with a mode builds a CommittablesCollector and runs it
 * behind a progress dialog. Results return through execute, which builds and filters requests and
 * hands them to the Swing thread. commitSelection(Set) then routes the paths to the hierarchy or
 * files page. setCommitRequest stores the request that setResultCode passes to the commit runner
 * when the page closes with mode 2. createComponent must run before onShow or setResultCode,
 * because both use the expander it creates.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class CommitPanel extends ItemPage implements ModelListener, MergeExecutor
{
  private final OptionsPanel3 commitOptions;
  private final DataSourceProvider viewSettings;
  private final Project repositoryInfo;
  private final QueryModelProvider selectionModel;
  private final Callback commitRunner;

  private final ModelListener parentPanel;
  private final ChangeSetPresenter treeCollector;
  private final SelectionPanel4 hierarchyPanel;
  private final NodeSelectionPane filesPanel;
  private final AbstractNodeCommand actionPanel;
  private final PageProgressTask dialogs;
  private final CommitCompareView statusView;
  private final ViewContext3 context;
  private final ActionSource window;

  /**
   * Set by commitSelection with a mode and read by execute, so it decides whether requests are
   * split.
   */
  private CommitFilter filter;
  /**
   * Stored by setItems and later passed to the collector in commitSelection.
   */
  private Collection selectedItems;
  private Expander scrollWrapper;
  private final boolean allowEmpty;

  /**
   * Written by setCommitRequest, cleared by execute and handed to the commit runner in
   * setResultCode.
   */
  private CommandHandler pendingRequest;

  /**
   * Change set and hierarchy pages exist only with a valid license; otherwise they stay null and
   * every use checks for that. The action page is chosen by license as well.
   */
  public CommitPanel(boolean allowEmpty, Project repositoryInfo, QueryModelProvider selectionModel, Callback commitRunner, ModelListener parentPanel,
                     ViewContext3 context, ViewContext2 options, ActionSource owner)
  {
    super(new ModelWrapper(owner));
    this.allowEmpty = allowEmpty;
    // Change-list support on the options page requires both a selection model and a valid license.
    this.commitOptions = new OptionsPanel3(
        allowEmpty, context, selectionModel != null && License.getCurrent().isValid(), owner);
    this.viewSettings = options.getDocument();
    this.repositoryInfo = repositoryInfo;
    this.selectionModel = selectionModel;
    this.commitRunner = commitRunner;
    this.parentPanel = parentPanel;
    // Of the arguments, only owner is checked here; the others are stored as given.
    this.window = Guard.requireNonNull(owner);

    treeCollector = License.getCurrent().isValid() ? new ChangeSetPresenter(this, owner) : null;
    hierarchyPanel = License.getCurrent().isValid() ? new SelectionPanel4() : null;
    filesPanel = new NodeSelectionPane(this, parentPanel, context, options, owner);
    actionPanel = License.getCurrent().isValid() ? new UnlockAfterCommitPanel(context) : new SelectionPanel2(context);
    dialogs = new PageProgressTask(this, true, this);
    this.context = context;
    statusView = new CommitCompareView(context, viewSettings, owner);

    setTitle(CommitStrings.getCommitActionName());
    getActionButton().setText(CommitStrings.getCommitButtonLabel());

    // Pages are registered in this order, and the license-dependent ones are skipped when they are
    // null.
    addComponent(commitOptions);
    if (treeCollector != null) {
      addComponent(treeCollector);
    }
    if (hierarchyPanel != null) {
      addComponent(hierarchyPanel);
    }
    addComponent(filesPanel);
    addComponent(actionPanel);
  }

  /**
   * Requests are split per filter when one is set. Requests with an empty scope are dropped, and
   * the rest are handed to the Swing thread.
   */
  public void execute(RepositoryPath target, KeyedEntrySet entries, Set eligible, Set active, RevisionId options, ClientHolder queryPool) throws SVNException
  {
    // Any request left over from an earlier run is dropped before the new result is built.
    pendingRequest = null;
    // The external status of the target supplies the root and URL used to build the request.
    ExternalStatus externalInfo = SvnStatusUtil.getStatus(repositoryInfo.getClient().toFile(target), new StatusReporter2(MergeSettings2.create(), new DiffRequestQueue()));
    SelectionGroup2 request = SelectionGroup2.create(target, entries, eligible, active, options, CommitFilter.getRoot(externalInfo), CommitFilter.getUrl(externalInfo));
    // Copying into a HashSet merges duplicate requests from the split. Without a filter, the set
    // holds only the original request.
    Set tags = new HashSet(filter != null ? filter.splitRequest(request, queryPool) : Collections.singleton(request));
    for (Iterator i = tags.iterator(); i.hasNext();) {
      if (((SelectionGroup2) i.next()).getScope().isEmpty()) {
        i.remove();
      }
    }
    // The task receives both the remaining requests and the unsplit original.
    EdtCheck.runLaterOnEdt(new RemoveTask(this, tags, request));
  }

  public void accept(OperationTask2 action, DoubleValueListener pager, CheckableSource commitListener)
  {
    parentPanel.accept(action, pager, commitListener);
  }

  /**
   * The expander is created once, and onModeChanged and onShow rely on it. createComponent must be
   * called before either of them.
   */
  public JComponent createComponent()
  {
    // The expander pairs the superclass component with the status view's component and is reused
    // on later calls.
    if (scrollWrapper == null) {
      scrollWrapper = new Expander(super.createComponent(), statusView.createComponent());
    }
    return scrollWrapper.getContainer();
  }

  public void showNext()
  {
    super.showNext();
    // After advancing to the options page, both optional pages get true again. This reverses the
    // false that commitSelection(Set) may have set on the hierarchy page.
    if (getCurrentItem() == commitOptions) {
      if (treeCollector != null) {
        updateItem(treeCollector, true);
      }
      if (hierarchyPanel != null) {
        updateItem(hierarchyPanel, true);
      }
    }
  }

  /**
   * Mode 2 triggers the commit with the pending request. The files page is updated before the
   * parent reacts to the mode change.
   */
  protected void setResultCode(int oldMode)
  {
    // The files page saves its values and applies changes before the superclass handles the mode.
    // applyChanges gets true only for mode 2.
    filesPanel.persistValues();
    scrollWrapper.collapse();
    filesPanel.applyChanges(oldMode == 2);
    super.setResultCode(oldMode);
    // For example, oldMode 1 returns after the superclass call. oldMode 2 goes on to invoke the
    // commit runner with the pending request.
    if (oldMode != 2) {
      return;
    }
    // Each commit run gets its own listener.
    CommitStateListener listener = new CommitStateListener();
    commitRunner.invoke(pendingRequest, listener);
  }

  protected void onShow()
  {
    super.onShow();
    if (treeCollector != null) {
      updateItem(treeCollector, true);
    }
    updateItem(actionPanel, true);
    // The window is passed to the expander again on every show, before the status view is
    // initialised with it.
    scrollWrapper.setWindow(getWindow());
    statusView.init(repositoryInfo.getClient(), viewSettings.getDataSource(), scrollWrapper);
  }

  public Expander getScrollWrapper()
  {
    return scrollWrapper;
  }

  public CommitCompareView getStatusView()
  {
    return statusView;
  }

  // The form the commit page's selection listeners call.
  public CommitCompareView buildNavigationBar()
  {
    return getStatusView();
  }

  public void setItems(Collection items, String search, boolean confirm, boolean reintegrate)
  {
    selectedItems = items;
    commitOptions.loadState(confirm, reintegrate);
    filesPanel.setFilterText(search);
  }

  public void commitSelection(ChoiceMode mode, boolean commitAll, boolean activateChangeList,
                              boolean keepChangeList, boolean useCommitLocker,
                              boolean addToViewWindow, boolean allowEmpty,
                              boolean separateCommits)
  {
    if (treeCollector != null) {
      treeCollector.clear();
    }

    // Change-list paths are collected only when a selection model exists. Without one, the
    // activation flag goes to the collector instead.
    Set activatedPaths = (selectionModel != null && activateChangeList) ? collectChangeListPaths(selectionModel) : Collections.EMPTY_SET;
    // A commit filter is used when empty commits are not allowed or everything is committed;
    // otherwise it stays null and requests are not split.
    filter = !this.allowEmpty || commitAll ? new CommitFilter(repositoryInfo.getClient()) : null;
    // The filter above depends on the constructor's allowEmpty, while the collector receives the
    // allowEmpty parameter of this call. addToViewWindow is honoured only when the change set page
    // exists.
    CommittablesCollector operation = new CommittablesCollector(selectedItems, activatedPaths, selectionModel == null && activateChangeList, this,
        mode, commitAll, keepChangeList, useCommitLocker, treeCollector != null && addToViewWindow,
        allowEmpty, separateCommits, true, context.getWorkingCopy(), filter);
    dialogs.showPath(CommitStrings.getCommitTitle(),
        ActionTask.newInstance(operation, repositoryInfo.getClient(), viewSettings.getDataSource(), window));
  }

  /**
   * Selections spanning more than one repository need the hierarchy page. Without a license they
   * are refused with a warning.
   */
  public void commitSelection(Set selectedPaths)
  {
    // Zero or one path goes straight to the files page, with recursive selection.
    if (selectedPaths.size() < 2) {
      if (hierarchyPanel != null) {
        updateItem(hierarchyPanel, false);
      }
      updateSelection(selectedPaths, true);
    }
    else if (hierarchyPanel == null) {
      // Without a hierarchy page, a selection spanning two or more paths is refused here, and
      // nothing is selected.
      MessageDialogs.showWarningDialog(CommitStrings.getCommitActionName(),
          "You can't commit to different repositories at the same time.",
          "Please perform a separate commit for each repository.", window);
    }
    else {
      hierarchyPanel.setSelection(selectedPaths);
      attachItem(hierarchyPanel);
    }
  }

  public void updateSelection(Set requests, boolean recursive)
  {
    filesPanel.selectNodes(requests, recursive);
    // The scan stops at the first request with a non-empty action list.
    boolean found = false;
    for (Iterator i = requests.iterator(); i.hasNext();) {
      final SelectionGroup2 r = (SelectionGroup2) i.next();
      if (!r.getActions().isEmpty()) {
        found = true;
        break;
      }
    }
    // The action page is shown only when at least one request carries actions.
    updateItem(actionPanel, found);

    // The files page is attached whether or not the action page is shown.
    attachItem(filesPanel);
  }

  public void showItems(Set items)
  {
    // When the action page is not among the current items, the static applyChanges handles the
    // items with this panel.
    if (!hasItem(actionPanel)) {
      AbstractNodeCommand.applyChanges(items, this);
    }
    else {
      actionPanel.applyChanges(items);
    }
  }

  public void setCommitRequest(boolean share, Set targets)
  {
    // Each call replaces any earlier pending request.
    pendingRequest = new CommitOperation(targets, share, context.getSettingsStore());
  }

  static ViewContext3 getContext(CommitPanel panel)
  {
    return panel.context;
  }

  static ActionSource getWindow(CommitPanel panel)
  {
    return panel.window;
  }

  static ChangeSetPresenter getTreeCollector(CommitPanel panel)
  {
    return panel.treeCollector;
  }

  static boolean confirmCommit(ViewContext3 context, KeyedEntrySet commits, ActionSource listener)
  {
    return confirmCommitWarnings(context, commits, listener);
  }

  private static Set collectChangeListPaths(QueryModelProvider selectionSource)
  {
    // A selection model with no query model yields an empty set, the same as having no model at
    // all.
    Notifier selection = selectionSource.getQueryModel();
    if (selection == null) {
      return Collections.EMPTY_SET;
    }
    Set set = new HashSet();
    for (Iterator i1 = selection.getTabs().iterator(); i1.hasNext();) {
      Filter2 source = (Filter2) i1.next();
      for (Iterator i2 = source.getItems().iterator(); i2.hasNext();) {
        Node node = (Node) i2.next();
        // The set stores each node's kind, so equal kinds from different tabs are kept once.
        final Object obj = node.getKind();
        set.add(obj);
      }
    }
    return set;
  }

  /**
   * Asks for confirmation only when deletion confirmation is enabled and at least one local
   * deletion is committed.
   */
  private static boolean confirmCommitWarnings(ViewContext3 context, final KeyedEntrySet commits, ActionSource listener)
  {
    if (!context.getSettingsStore().isLocked()) {
      return true;
    }
    boolean deleteLocal = false;
    for (Iterator i = commits.iterator(); i.hasNext();) {
      CollectionFactory cs = (CollectionFactory) i.next();
      // Finding a single local deletion is enough to require confirmation.
      if (cs instanceof MissingItemDelete) {
        deleteLocal = true;
        break;
      }
    }

    if (!deleteLocal) {
      return true;
    }

    // The caller receives the user's answer from the confirmation dialog.
    return MessageDialogs.confirm(CommitStrings.getCommitActionName(),
        CommitStrings.getDeleteWarning(),
        null, CommitStrings.getContinueLabel(), false, listener);
  }
}
