/*
 * Context action that opens a "Local Changes" compare view for selected items, a single revision
 * selection, or a working-copy file set. isApplicable and applyNode branch on whether the current
 * license is valid. Without a valid license, only 1 up to the configured maximum of file-state
 * items are accepted, and comparisons go through CompareJob.startCompare after a prompt message.
 * With a valid license, multi-item selections, revisions and file sets each get a RevisionView
 * built by createPanel. That view is opened with a ListenerRegistrar, and its loading action is
 * queued as a simple command on the workspace repository.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class LocalChangesView extends ContextActionHandler {
  private final ProjectContext treeModel;
  private final Cache2 revisionSource;
  private final ItemSource listener;
  private final Cache repository;
  private final ViewContext2 context;
  private final ActionSource provider;

  public LocalChangesView(final ViewContext cx, final ProjectContext projectContext, final Cache2 model, final ItemSource listener, final Cache registry, final ViewContext2 context, final ActionSource provider) {
    super(cx);

    this.listener = listener;
    repository = registry;
    this.context = context;
    treeModel = Guard.requireNonNull(projectContext);
    revisionSource = Guard.requireNonNull(model);
    this.provider = Guard.requireNonNull(provider);
    setIcon(Filter.getCompareIcon());
    // Registration comes last, after every field is assigned.
    cx.register(this);
  }

  protected boolean isApplicable(final SelectionState2 selection, final Event event, final CommandContext workingCopy) {
    if (!License.getCurrent().isValid()) {
      // Example: with a maximum of 5, three file-state items are applicable, six are not, and an
      // empty selection is not.
      final int selected = selection.size();

      return ((selected >= 1) && (selected <= revisionSource.getEditorSettings().getMaximumFilesToOpen())) && selection.containsOnly(CompareJob.FILE_STATES);
    } else {
      // With a valid license, any one of the three conditions is enough.
      final boolean xRevision = event.isSingleSelectable(true);
      final boolean workingCopySelection = selection.containsOnly(CompareJob.FILE_STATES);
      final boolean singleFile = workingCopy.getFileSet() != null;

      return xRevision || workingCopySelection || singleFile;
    }
  }

  protected void applyNode(final ViewContext cx, final SelectionState2 selection) {
    // A multi-item selection with a valid license opens the view; a single item, or any selection
    // without a license, shows a message and starts CompareJob instead.
    if (!selection.isSingle() && License.getCurrent().isValid()) {
      renderFiles(selection.getItems(), cx);
    } else {
      final ChangeItem sel = selection.getSingleItem();

      // getSingleItem may return null, which falls through to the multi-file message.
      if ((sel != null) && (sel.getStatus() == WorkingCopyStatus2.CONFLICT)) {
        cx.showMessage("Want to solve<br>conflicts easily?");
      } else {
        cx.showMessage("Want to compare multiple<br>files at once?");
      }

      final ModelSource model = treeModel.getStatus();

      CompareJob.startCompare(EntryUtil.collectEntries(selection.getItems()), repository, revisionSource, null, model.getRepository2(), model, model, treeModel.getSettings(), treeModel.getSelection().getSession(), treeModel.getFrameState());
    }
  }

  protected void applyEntry(final ViewContext cx, final Event selection) {
    final Fetcher namedRevision = selection.getSingleSelection();
    final String fileName = PathUtils.getName(namedRevision.getKind());
    final ModelSource model = cx.getWorkspace();
    final RevisionView content = createPanel(fileName, model);
    // The option is read from the settings panel's checked state at the moment the view opens.
    final boolean revisionOption = revisionSource.createPanel().isChecked();
    final RelevantItemsOperation action = new RelevantItemsOperation(namedRevision, content, revisionSource.getRowConverter(), model.getWorkingCopyState(), revisionOption, provider, model.getDataSource(), repository, revisionSource, model, treeModel.getSelection().getSession(), treeModel.getFrameState());

    openView(content, action, model, listener);
    // The view is opened before its action is queued on the workspace repository's command list.
    model.getRepository2().addSimpleCommand(ActionTask.create(model, action));
  }

  protected void applyFilter(final ViewContext cx, final CommandContext workingCopy) {
    // workingCopy.getFileSet() must be non-null here; a null file set throws NullPointerException.
    renderFiles(workingCopy.getFileSet().collectFiles(new ArrayList()), cx);
  }

  private void renderFiles(final List files, final ViewContext cx) {
    // One file gives "1 File"; any other count, including 0, gives "N Files".
    final String title = files.size() == 1 ? "1 File" : files.size() + " Files";
    final ModelSource model = cx.getWorkspace();
    final RevisionView content = createPanel(title, model);
    final FilteredSetProvider action = new FilteredSetProvider(files, content, revisionSource.getRowConverter(), model.getWorkingCopyState(), model.getDataSource(), repository, revisionSource, model, provider, treeModel.getSelection().getSession(), treeModel.getFrameState());

    openView(content, action, model, listener);
    model.getRepository2().addSimpleCommand(ActionTask.create(model, action));
  }

  private RevisionView createPanel(final String title, final ModelSource style) {
    // Columns come from createNodes for the current working copy, together with the title
    // formatter and change renderer.
    final ContextBundle nodeStyle = new ContextBundle(new LocalCompareTitleFormatter(this), new ChangeColumnRenderer(), createNodes(style.getWorkingCopyState().getWorkingCopy()));
    final ContextAdapter controllers = new ContextAdapter(revisionSource.getClientFactory(), revisionSource.getCompareEditorSettings(), revisionSource.getActionSettings().getChangeReport());

    return new RevisionView(nodeStyle, controllers, title + " - Local Changes", treeModel.getStatus().getRepository2(), false, treeModel.getSelection(), revisionSource);
  }

  /**
   * The change-set column is added only when a working-copy notifier exists; the revision column
   * is always added, and always last.
   */
  private List createNodes(final Notifier services) {
    final List result = new ArrayList();

    if (services != null) {
      result.add(new ObjectLabelProvider(ColumnNames.changeSet(), services));
    }
    result.add(new StartRevisionColumn(new ChangeRevisionColumn()));

    return result;
  }

  private void openView(final RevisionView panel, final MergeDispatcher clickAction, final ModelSource style, final ItemSource listener) {
    // The window opens at the bounds stored in the settings, and the ListenerRegistrar ties the
    // panel, model, click action and item listener to this view.
    panel.open(treeModel.getFrameState(), revisionSource.getWindowBounds().toBounds(), new ListenerRegistrar(this, panel, style, clickAction, listener));
  }

  // accessors for ListenerRegistrar
  static ProjectContext getTreeModel(final LocalChangesView view) {
    return view.treeModel;
  }

  static Cache getRepository(final LocalChangesView view) {
    return view.repository;
  }

  static Cache2 getRevisionSource(final LocalChangesView view) {
    return view.revisionSource;
  }

  static ViewContext2 getContext(final LocalChangesView view) {
    return view.context;
  }
}
