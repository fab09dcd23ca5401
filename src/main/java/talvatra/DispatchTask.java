/*
 * Opens the conflict solver for one working-copy file. processItem first asks SVN for the file's
 * status; if it is conflicted and its base, repository and local conflict files are all present,
 * trySvnConflict builds the panel model from them. Otherwise tryDiffConflict scans the working
 * copy and lets ConflictFileSet.detect pick the four files. Both paths convert a diff model
 * through the RowConverter to get the centre text. They then build a ServiceRegistry merge context
 * and pass everything to ConflictSolverSettings.solveConflicts.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class DispatchTask extends AbstractItemProcessor {
  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.conflictsolver");

  private final ProjectContext context;
  private final Cache listener;
  private final ActionSource handler;
  private final ServiceLocator options;

  public DispatchTask(FilePath entryId, Cache listener, ProjectContext context, ServiceLocator options, ActionSource handler) {
    super(Collections.singletonList(entryId), "Comparing {0}");
    // Only context and options are checked here; listener and handler are stored as given and
    // later passed to DiffWorker, MarkResolvedListener and the warning dialogs.
    Guard.requireNonNull(context);
    Guard.requireNonNull(options);

    this.listener = listener;
    this.context = context;
    this.options = options;
    this.handler = handler;
  }

  protected void processItem(final FilePath entryId, Context copyContext, ClientHolder repositoryAccess) throws SVNException {
    File entryFile = copyContext.toFile(entryId);
    String windowTitle = ConflictSolverText.getWindowTitle(entryId.getName());

    try {
      // Each attempt opens its own ClientHolder from this data source rather than using the one
      // passed to processItem.
      RepositoryPoolFactory poolFactory = this.context.getStatus().getDataSource();
      RowConverter settings = this.options.getRowConverter();

      // A false result falls through to the working-copy scan. That happens when the file is not
      // conflicted, and also after requireConflictFile has shown its missing-file warning.
      if (trySvnConflict(entryFile, copyContext, poolFactory, handler, settings, entryId, windowTitle))
        return;
      tryDiffConflict(copyContext, entryId, poolFactory, handler, settings, windowTitle);
    } catch (IOException ex) {
      // IOExceptions from either path are reported with the project settings and the
      // conflictsolver logger instead of propagating; SVNException still reaches the caller.
      ErrorReporter2.reportIOError(ex, this.context.getSettings(), LOG);
    }
  }

  /**
   * Both conflict paths pass the centre TextCodec as the LogSink, so the DiffWorker in the merge
   * context writes to the same codec that the centre pane shows.
   */
  private ServiceRegistry createMergeContext(final FilePath entryId, LogSink logSink) {
    ClientFactory clientFactory = this.options.getClient();
    DiffWorker diffWorker = new DiffWorker(entryId, this.context.getStatus(), this.listener, logSink, null);
    return new ServiceRegistry(new SolverOptions(), new MarkResolvedListener(this.context, entryId, this.handler), clientFactory.getColorSettings(), clientFactory.getFontSettings(), this.options.getProject(), this.options.getSessionFactory().getConflictSolverAccelerators(), clientFactory.getTextActionSettings(), clientFactory.getTextActionSettings(), diffWorker, this.options.getWindowBounds().toBounds(), this.context.getSelection().getSession());
  }

  /**
   * Callers pass the centre codec's text as firstName and the window title as secondName; the
   * solver also receives the options model and a command runner bound to this task and the merge
   * context.
   */
  private void startSolver(ConflictPanelModel panelModel, String firstName, String secondName, ServiceRegistry mergeContext, ActionSource changeListener) throws IOException {
    ConflictSolverSettings.solveConflicts(panelModel, firstName, secondName, this.options.getModel(), new ConflictCommandRunner(this, mergeContext), changeListener);
  }

  private boolean trySvnConflict(File file, Context copyContext, RepositoryPoolFactory poolFactory, ActionSource dispatcher, RowConverter settings, FilePath entryId, String windowTitle) throws IOException, SVNException {
    SVNStatus status;
    // This handle is used only to read the status and is closed in finally, even when the status
    // call throws.
    ClientHolder repositoryAccess = poolFactory.createRepository();

    try {
      StatusReporter2 client = repositoryAccess.createWorkingCopyClient(null);
      status = SvnStatusUtil.getStatus(file, client);
    } finally {
      repositoryAccess.close();
    }

    // A null status, or any contents status other than conflicted, returns false so processItem
    // tries the scan-based path.
    if (status == null || status.getContentsStatus() != SVNStatusType.STATUS_CONFLICTED) {
      return false;
    }

    // The files are checked in the order base, repository, local. The first missing one shows its
    // warning and ends the attempt, so one call shows at most one dialog.
    File baseFile = DispatchTask.requireConflictFile(status.getConflictOldFile(), "Base File", dispatcher);
    if (baseFile == null) {
      return false;
    }

    File repositoryFile = DispatchTask.requireConflictFile(status.getConflictNewFile(), "Repository File", dispatcher);
    if (repositoryFile == null) {
      return false;
    }

    File localFile = DispatchTask.requireConflictFile(status.getConflictWrkFile(), "Local File", dispatcher);
    if (localFile == null) {
      return false;
    }

    // The diff model goes to the centre slot, and each of the other three text slots gets its own
    // conversion of null. The merge target is the working file itself, labelled with its absolute
    // path.
    TextCodec centerResource = settings.convert(DiffModel.create(entryId, copyContext, poolFactory));
    TextCodec resourceWrapper = settings.convert(null);
    ConflictPanelModel panelModel = new ConflictPanelModel(localFile, localFile.getName(), repositoryFile, repositoryFile.getName(), file, file.getAbsolutePath(), baseFile, resourceWrapper, settings.convert(null), centerResource, settings.convert(null));
    ServiceRegistry mergeContext = createMergeContext(entryId, centerResource);
    startSolver(panelModel, centerResource.getText(), windowTitle, mergeContext, dispatcher);
    return true;
  }

  /**
   * Fallback path: it scans the working copy into a metadata map and asks ConflictFileSet to
   * identify the local, repository, merged and base files for the entry.
   */
  private void tryDiffConflict(Context copyContext, FilePath entryId, RepositoryPoolFactory poolFactory, ActionSource handler, RowConverter settings, String windowTitle) throws IOException, SVNException {
    Callbacks copyOptions = new Callbacks();
    copyOptions.exclude(entryId.getParent());
    MetadataMap metadata = new MetadataMap();
    WorkingCopyScanner workingCopyScanner;
    ClientHolder repositoryAccess = poolFactory.createRepository();
    
    try {
      workingCopyScanner = new WorkingCopyScanner(copyContext, repositoryAccess, handler);
    } finally {
      repositoryAccess.close();
    }
    
    // The scan runs with a no-op progress monitor and records what it finds in metadata, which
    // detect then reads as an unmodifiable map.
    workingCopyScanner.run(copyOptions, null, null, NullProgressMonitor.getInstance(), false, metadata, null);
    ConflictFileSet conflictFiles = ConflictFileSet.detect(entryId, metadata.getUnmodifiableMap());
    
    // If no conflict file set is detected, the call ends quietly with no dialog, unlike the
    // missing-file case on the SVN path.
    if (conflictFiles == null)
      return;
    
    File localFile = copyContext.toFile(conflictFiles.getLocalFile());
    File repositoryFile = copyContext.toFile(conflictFiles.getRepositoryFile());
    File mergedFile = copyContext.toFile(conflictFiles.getMergedFile());
    File baseFile = copyContext.toFile(conflictFiles.getBaseFile());

    TextCodec centerResource = settings.convert(DiffModel.create(entryId, copyContext, poolFactory));
    TextCodec resourceWrapper = settings.convert(null);
    // Unlike the SVN path, one shared null conversion fills all three non-centre text slots, and
    // the detected merged file is the target instead of the entry's own file.
    ConflictPanelModel panelModel = new ConflictPanelModel(localFile, conflictFiles.getLocalFile().getName(), repositoryFile, conflictFiles.getRepositoryFile().getName(), mergedFile, mergedFile.getAbsolutePath(), baseFile, resourceWrapper, resourceWrapper, centerResource, resourceWrapper);
    ServiceRegistry mergeContext = createMergeContext(entryId, centerResource);
    startSolver(panelModel, centerResource.getText(), windowTitle, mergeContext, handler);
  }

  /**
   * Returns the file when it passes the non-link file check. When SVN reported no file of this
   * kind (for instance a binary file), it returns null after a warning. When a path was reported
   * but fails the check, it throws UnexpectedStateException.
   */
  private static File requireConflictFile(File file, String conflictFileType, ActionSource dispatcher) {
    if (file == null) {
      MessageDialogs.showWarningDialog("Conflict Solver", new StringBuffer().append("The conflict solver can't be started, because there is no '").append(conflictFileType).append('\'').append(".\n(This is for instance the case for binary files.)").toString(), null, dispatcher);
      return null;
    }
    
    if (!FileLinkUtil.isNonLinkFile(file, true)) {
      throw new UnexpectedStateException(new StringBuffer().append("Conflict ").append(conflictFileType).append(" '").append(file.getAbsolutePath()).append("' does not exist.").toString());
    }

    return file;
  }

  /**
   * Package-level static accessors for the private context and options fields.
   */
  static ProjectContext getContext(DispatchTask task) {
    return task.context;
  }

  static ServiceLocator getOptions(DispatchTask task) {
    return task.options;
  }

}
