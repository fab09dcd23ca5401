/*
 * Opens a repository file at a revision: execute exports it into a new temp file, derives a
 * charset from the properties collected during the export, then either hands the file to the
 * editor configured for that path or, when none is configured, posts a ReportTask to the event
 * thread with the file, charset and export result. The static accessors expose the task's
 * collaborators to other classes in the package.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.tmatesoft.svn.core.SVNException;

public final class FileOpenTask extends SessionTask2 {
  private final Handler3 command;
  private final Long revision;
  private final ClientFactory authProvider;
  private final TextViewSettings credentials;
  private final EditorSettings recentFiles;
  private final RowConverter fileSystem;
  private final MergeInfo notifier;
  private final SettingsStore2 context;
  private final SessionFactory2 logger;
  private final Options settings;

  public FileOpenTask(Handler3 command,
                      Long revision,
                      RepositoryPoolFactory pool,
                      ActionSource actionSource,
                      RowConverter fileSystem,
                      ClientFactory authProvider,
                      TextViewSettings credentials,
                      EditorSettings recentFiles,
                      SettingsStore2 context,
                      MergeInfo notifier,
                      SessionFactory2 logger,
                      Options settings) {
    super(pool, actionSource);
    // Every field except revision is required non-null; revision goes to the export as given, so
    // null is accepted here.
    this.command = Guard.requireNonNull(command);
    this.revision = revision;
    this.fileSystem = Guard.requireNonNull(fileSystem);
    this.authProvider = Guard.requireNonNull(authProvider);
    this.credentials = Guard.requireNonNull(credentials);
    this.recentFiles = Guard.requireNonNull(recentFiles);
    this.notifier = Guard.requireNonNull(notifier);
    this.context = Guard.requireNonNull(context);
    this.logger = Guard.requireNonNull(logger);
    this.settings = Guard.requireNonNull(settings);
  }

  protected void execute(ClientHolder clientHolder, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
    String path = this.command.getName();
    File tempFile = null;
    ArrayList mergeinfo;
    long l;
    try {
      // Named from the "openfile" prefix and the entry's name; an IOException is rethrown
      // unchecked as UnexpectedStateException, ending the task.
      tempFile = TempDirectory.createTempFile("openfile", "", path);
    } catch (IOException e1) {
      throw new UnexpectedStateException(e1);
    }
    mergeinfo = new ArrayList();
    // The export fills mergeinfo, which charsetFromProperties then reads, so this call must come
    // first.
    l = ExportFileJob.exportFile(this.command, this.revision, tempFile, true, true, clientHolder, mergeinfo);
    // A null editor for this name selects the event-thread path.
    FilePatternSettings editor = recentFiles.getEditor(path);
    String description = DiffModel.charsetFromProperties(mergeinfo);
    if (editor != null) {
      editor.createMatchContext(tempFile, description, getErrorHandler()).saveDefault();
    } else {
      FileStreamSource fileReference = new FileStreamSource(tempFile);
      EdtCheck.runLaterOnEdt(new ReportTask(this, description, fileReference, l));
    }
  }

  static Handler3 getCommand(FileOpenTask o) {
    return o.command;
  }

  static ClientFactory getAuthProvider(FileOpenTask o) {
    return o.authProvider;
  }

  static TextViewSettings getCredentials(FileOpenTask o) {
    return o.credentials;
  }

  static RowConverter getFileSystem(FileOpenTask o) {
    return o.fileSystem;
  }

  static MergeInfo getNotifier(FileOpenTask o) {
    return o.notifier;
  }

  static SessionFactory2 getLogger(FileOpenTask o) {
    return o.logger;
  }

  /**
   * Returns the context field, not the settings field.
   */
  static SettingsStore2 getSettings(FileOpenTask o) {
    return o.context;
  }

  static Options getHistory(FileOpenTask o) {
    return o.settings;
  }

  static ActionSource getOwnerContext(FileOpenTask o) {
    return o.getErrorHandler();
  }
}
