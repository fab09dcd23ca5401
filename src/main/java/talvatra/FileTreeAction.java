/*
 * Action that opens a ZipExportDialog for file tree nodes and queues the resulting export task on
 * the workspace's command queue. create returns null unless the current license is valid.
 * processWithChange exports the selection's items relative to the resolved directory node.
 * processWithProperty starts from the event's single selection with an empty file list. It then
 * wraps the export in a CommitPostProcessor that shares a FileCollector with it. In both paths, a
 * dialog that is not confirmed ends the action before anything is queued.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class FileTreeAction extends ConditionalAction {

  private final ActionSource repository;
  private final ChangeAcceptor treeCache;
  private final ExportBackupSettings options;


  public static FileTreeAction create(ViewContext viewContext, ActionSource repository, ExportBackupSettings options) {
    if (!License.getCurrent().isValid()) {
      return null;
    }

    return new FileTreeAction(viewContext, repository, options);
  }

  private FileTreeAction(ViewContext viewContext, ActionSource repository, ExportBackupSettings options) {
    super(viewContext);

    this.repository = Guard.requireNonNull(repository);
    this.options = Guard.requireNonNull(options);

    treeCache = new ModelWrapper(repository);

    // The action is passed to the view context's runCommand only after every field is set, so it
    // is fully built when handed out.
    viewContext.runCommand(this);
  }

  protected boolean matches(SelectionState2 selectionState, Event event) {
    // Applies when anything is selected, or when the event allows a single selection and default
    // handling; && binds tighter than ||, so those two are tested together.
    return selectionState.size() > 0 || event.isSingleSelectable(true) && event.allowsDefault();
  }

  protected void processWithChange(ViewContext viewContext, SelectionState2 selectionState) {
    Fetcher selectedNode = DirectoryNodeResolver.resolveNode(viewContext.createOperation(false));
    // No resolvable directory node means there is no base file to export against, so the action
    // does nothing.
    if (selectedNode == null) {
      return;
    }

    ModelSource workspace = viewContext.getWorkspace();
    Context context = workspace.getContext();

    File file = context.toFile(selectedNode.getKind());
    List files = selectionState.getItems();
    ZipExportDialog dialog = new ZipExportDialog(treeCache, repository);
    dialog.loadSettings(file, files, options);
    if (!MessageDialogs.confirm(dialog, workspace.getSettings())) {
      return;
    }

    CommandQueueController repositoryHolder = workspace.getRepository2();
    // The same selected items, adapted against the workspace context, become the input of the task
    // that saveSettings builds.
    OperationTask2 postProcessor = dialog.saveSettings(new FileListAdapter(files, context), options);

    repositoryHolder.addSimpleCommand(postProcessor);
  }

  protected void processWithProperty(ViewContext viewContext, Event event) {
    Fetcher selectedNode = event.getSingleSelection();

    ModelSource workspace = viewContext.getWorkspace();
    Context context = workspace.getContext();

    File file = context.toFile(selectedNode.getKind());
    ZipExportDialog dialog = new ZipExportDialog(treeCache, repository);
    // No files are preselected here, so the dialog starts only from the selected node's file.
    dialog.loadSettings(file, Collections.EMPTY_LIST, options);
    if (!MessageDialogs.confirm(dialog, workspace.getSettings())) {
      return;
    }

    // The same collector instance goes to saveSettings and to CommitPostProcessor, which links the
    // export task with the post-processing step.
    FileCollector collector = new FileCollector(context);
    OperationTask2 operation = dialog.saveSettings(collector, options);

    CommitPostProcessor postProcessor = new CommitPostProcessor(workspace.getDataSource(),
                                                                workspace.getSettings(),
                                                                workspace.getContext(),
                                                                operation,
                                                                collector);

    CommandQueueController repositoryHolder = workspace.getRepository2();
    repositoryHolder.addSimpleCommand(postProcessor);
  }
}
