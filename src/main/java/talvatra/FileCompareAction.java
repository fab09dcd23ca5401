/*
 * Compares the files of two change items, either through an external compare request or in an
 * in-app comparison frame. execute delegates straight to run. run first requires both display
 * names to resolve to the same comparator settings object. It then builds a content model for each
 * file, trying DiffModel first and falling back to WorkingCopyFile. It converts each model to a
 * TextCodec for its encoding name and uses the comparator's external-compare flag to pick the
 * path. All collaborators are fixed at construction.
 */
package talvatra;

import java.io.File;
import java.util.Arrays;

final class FileCompareAction implements CommandOperation {

  private final ChangeItem leftFile;
  private final ChangeItem rightFile;

  /**
   * The local variable named settings in run shadows this field, which is why run refers to it as
   * this.settings.
   */
  private final Cache settings;
  private final ContextProvider context;
  private final DataSourceProvider projectAccess;
  private final Project outputs;
  private final ActionSource parentWindow;
  private final Resolver reporter;
  private final Options errorSink;



  public FileCompareAction(final ChangeItem leftFile, final ChangeItem rightFile,
                           final Cache settings, final ContextProvider context,
                           final DataSourceProvider projectAccess, final Project outputs,
                           final Resolver reporter,
                           final ActionSource parentWindow, final Options errorSink) {

    this.leftFile = leftFile;
    this.rightFile = rightFile;

    this.settings = settings;
    this.context = context;
    this.projectAccess = projectAccess;
    this.outputs = outputs;
    this.parentWindow = parentWindow;
    this.reporter = reporter;
    this.errorSink = errorSink;
  }


  // The form CommandOperation calls.
  public void execute(final Context actionContext, ClientHolder client, DoubleValueListener valueListener, CancelToken cancel) {
    run(actionContext, client, valueListener, cancel);
  }

  public void run(final Context actionContext, ClientHolder client, DoubleValueListener valueListener, CancelToken cancel) {
    SimpleHandler ceh = context.getSimpleHandler();
    // From here on, settings means the comparator settings for the left name, not the field.
    FileCompareSettings settings = ceh.findComparator(leftFile.getDisplayName());

    // The check compares references, so two distinct but equal settings objects still show the
    // warning and stop the comparison.
    if (settings != ceh.findComparator(rightFile.getDisplayName())) {
      MessageDialogs.showWarningDialog("Compare Two Files", "Please assign the same file comparator for both file names.", null, parentWindow);
      return;
    }

    RepositoryPoolFactory pool = projectAccess.getDataSource();
    FilePath file1 = leftFile.getSvnTarget();
    FilePath file2 = rightFile.getSvnTarget();

    // Both models are built the same way, so either side may be a DiffModel or a working-copy file
    // independently.
    ContentSource model1 = modelFor(actionContext, file1, pool);
    ContentSource model2 = modelFor(actionContext, file2, pool);

    // The cast assumes every model returned by modelFor is also a StringSupplier.
    TextCodec base1 = context.getRowConverter().convert((StringSupplier) model1);
    TextCodec base2 = context.getRowConverter().convert((StringSupplier) model2);

    // These local files, together with the encoding names from the codecs, are only used for the
    // external compare request.
    File local1 = actionContext.getFile(file1);
    File local2 = actionContext.getFile(file2);

    // The external path hands both entries and a compare request to WorkingFileProvider.refresh,
    // using the refresh setting from the action settings. The cast assumes outputs is also a
    // ModelSource.
    if (settings.isUseExternalCompare()) {
      WorkingFileProvider compareMethod = new WorkingFileProvider((ModelSource) outputs, this.settings, context.getActionSettings().getRefresh());

      compareMethod.refresh(EntryUtil.collectEntries(Arrays.asList(leftFile, rightFile)),
          FileCompareSettings.createCompareRequest(settings,
              local1,
              base1.getEncodingName(),
              local2,
              base2.getEncodingName(), parentWindow));

    } else {
      // A middle source is created only for models that DiffModel.create produced; a model opened
      // as a working-copy file gets null on that side.
      DiffWorker middleSource1 = model1 instanceof DiffModel ? new DiffWorker(file1, outputs, this.settings, base1, null) : null;
      DiffWorker middleSource2 = model2 instanceof DiffModel ? new DiffWorker(file2, outputs, this.settings, base2, null) : null;

      FileCompareFrame.showComparison(new CacheSettings2(PathUtils.getDisplayPath(file1), model1, base1, middleSource1, MimeTypeInfo.isBinaryFile(actionContext, file1, client)),
          new CacheSettings2(PathUtils.getDisplayPath(file2), model2, base2, middleSource2, MimeTypeInfo.isBinaryFile(actionContext, file2, client)),
          context,

          reporter, errorSink);
    }
  }

  /**
   * A null result from DiffModel.create is the only trigger for the WorkingCopyFile fallback.
   */
  private static ContentSource modelFor(Context ctx, FilePath file1, RepositoryPoolFactory pool) {
    ContentSource m1 = DiffModel.create(file1, ctx, pool);
    if (m1 == null) {
      m1 = WorkingCopyFile.open(file1, ctx, pool);
    }
    return m1;
  }
}
