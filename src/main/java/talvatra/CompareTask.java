/*
 * Compares one local checkout path with its remote counterpart. The remote node at the chosen
 * revision is checked out into a fresh temp directory, and encodings are derived for both sides.
 * The pair then goes to an external compare tool when the comparator settings for the file name
 * ask for it, and to the built-in compare view otherwise. The left side is the pristine copy or
 * the working copy, as useBaseNotWorkingCopy says; the right side is the temporary remote file.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

final class CompareTask extends AbstractItemProcessor {
  /**
   * Status set built by combining ADDED_OR_COPIED with INCOMPLETE through withAll.
   */
  public static final Set SUPPORTED_TYPES = WorkingCopyStatus2.withAll(
      WorkingCopyStatus2.ADDED_OR_COPIED, new WorkingCopyStatus2[] { WorkingCopyStatus2.INCOMPLETE });

  private final Cache repositories;
  /**
   * True picks the pristine copy for the left side, with no local DiffWorker; false picks the
   * working copy, read through DiffModel and paired with a DiffWorker.
   */
  private final boolean useBaseNotWorkingCopy;
  private final PegRevision remoteRoot;
  /**
   * Null means the repository's latest revision, fetched when processPath runs.
   */
  private final Long revision;
  private final ProjectContext projectContext;
  private final NodeLabelProvider labelFactory;
  private final ContextProvider contexts;
  private final DataSourceProvider dataSourceProvider;

  public CompareTask(FilePath checkoutPath, Cache repositories, boolean useBaseNotWorkingCopy,
      PegRevision remoteRoot, Long revision, ProjectContext projectContext, ContextProvider contexts,
      NodeLabelProvider labelFactory, DataSourceProvider dataSourceProvider) {

    super(Collections.singletonList(checkoutPath), "Comparing {0}");

    this.contexts = contexts;
    this.dataSourceProvider = dataSourceProvider;
    this.repositories = repositories;
    this.useBaseNotWorkingCopy = useBaseNotWorkingCopy;
    // Required because processPath reads both its URL and its target.
    this.remoteRoot = Guard.requireNonNull(remoteRoot);
    this.revision = revision;
    this.projectContext = projectContext;
    this.labelFactory = labelFactory;
  }

  protected void processPath(FilePath checkoutPath, Context context, ClientHolder clientPool) throws SVNException {
    SessionTask2.LOG.debug("Compare " + checkoutPath + " with " + remoteRoot + " at " + revision +
        " (useBaseNotWorkingCopy=" + useBaseNotWorkingCopy + ")");

    // retrieve the remote version of the file(s)
    SVNRepository repository = clientPool.openRepository(remoteRoot.getUrl(), true);
    File tmpDir;

    try {
      // An IOException becomes the unchecked UnexpectedStateException, so processPath still
      // declares only SVNException.
      tmpDir = FileUtils.createTempDirWithWiper("compare", "", TempDirectory.getTempDirectory());
    } catch (IOException e) {
      throw new UnexpectedStateException(e);
    }

    // The remote copy keeps the local file's name inside the temp directory.
    File tmpFile = new File(tmpDir, checkoutPath.getName());
    // Example: with revision null and a latest repository revision of 1200, revisionToUse is 1200,
    // and the title later reads "... (1200)".
    long revisionToUse = revision != null ? revision.longValue() : repository.getLatestRevision();

    RepositoryNode node = RepositoryNode.open(repository, remoteRoot);
    RepositoryNode targetNode = node.openRevisionBefore(revisionToUse, clientPool);
    ArrayList props = new ArrayList();

    // props starts empty and is passed to checkout; the binary flag and charset of the right side
    // are read from it afterwards.
    targetNode.checkout(tmpFile, props, NullProgressMonitor.getInstance());

    RowConverter remoteConverter = contexts.getRowConverter();
    ContentSource originalSource = buildRevisionSource(context, checkoutPath);
    // The left side's encoding is derived from its own content source.
    TextCodec originalStorage = remoteConverter.convert((StringSupplier) originalSource);

    FileStreamSource compareData = new FileStreamSource(tmpFile);
    FileCompareSettings fileCompareSettings = contexts.getSimpleHandler().findComparator(checkoutPath.getName());

    Boolean isBinary = MimeTypeInfo.isBinary(props);

    String mimeType = DiffModel.charsetFromProperties(props);
    // When the properties carry no charset, null is handed to the converter.
    TextCodec compareStorage = remoteConverter.convert(mimeType != null ? new StringValue(mimeType) : null);

    // External compare gets both file paths with their encoding names through a refresh request;
    // no in-app view is opened on this branch.
    if (fileCompareSettings.isUseExternalCompare()) {
      File actualCheckoutPath = context.getFile(checkoutPath);
      WorkingFileProvider identifierHelper = new WorkingFileProvider(
          projectContext.getStatus(),
          repositories,
          contexts.getActionSettings().getRefresh());

      identifierHelper.refresh(checkoutPath, FileCompareSettings.createCompareRequest(fileCompareSettings,
          actualCheckoutPath, originalStorage.getEncodingName(), tmpFile, compareStorage.getEncodingName(), projectContext.getSettings()));
    } else {
      // The left side's binary flag comes from the working copy, while the right side's came from
      // the checked-out properties.
      Boolean binaryFlag = MimeTypeInfo.isBinaryFile(context, checkoutPath, clientPool);

      CacheSettings2 leftCompareTarget = new CacheSettings2(
        useBaseNotWorkingCopy ? "Pristine Copy" : "Working Copy",
        originalSource,
        originalStorage,
        buildLocalSource(checkoutPath, originalStorage),
        binaryFlag);

      StringBuffer title = new StringBuffer();

      // If the local path maps to the same URL as remoteRoot's target, the title is "Revision
      // (1200)"; otherwise it is the label of the remote URL, as in "<label> (1200)".
      if (CompareUtils.equalsNullSafe(UrlResolver.getUrlForTarget(context, checkoutPath), remoteRoot.getTarget())) {
        title.append("Revision");
      } else {
        NodeLabelProvider labelFactory2 = labelFactory;
        String label = labelFactory2.labelOf(remoteRoot.getUrl());

        title.append(label);
      }
      title.append(" (");
      title.append(revisionToUse);
      title.append(")");

      // The right side gets null for the local worker.
      CacheSettings2 rightCompareTarget = new CacheSettings2(
        title.toString(),
        compareData,
        compareStorage,
        null,
        isBinary);

      StateChangeAction.startAction(
          PathUtils.getDisplayPath(checkoutPath),
          leftCompareTarget,
          rightCompareTarget,
          contexts,
          projectContext.getSelection().getSession(),
          projectContext.getFrameState());
    }
  }

  // The form AbstractItemProcessor calls.
  protected void processItem(FilePath checkoutPath, Context context, ClientHolder clientPool) throws SVNException {
    processPath(checkoutPath, context, clientPool);
  }

  /**
   * Pristine mode opens the working copy's base file; otherwise a DiffModel over the current
   * working file is built, both through the same data source.
   */
  private ContentSource buildRevisionSource(Context wc, FilePath checkoutPath) {
    RepositoryPoolFactory dataSource = dataSourceProvider.getDataSource();
    ContentSource originalSource;

    if (useBaseNotWorkingCopy) {
      originalSource = WorkingCopyFile.open(checkoutPath, wc, dataSource);
    } else {
      originalSource = DiffModel.create(
          checkoutPath,
          wc,
          dataSource);
    }

    return originalSource;
  }

  /**
   * Returns null in pristine mode; otherwise a DiffWorker bound to the project status, the
   * repository cache and the left side's encoding.
   */
  private DiffWorker buildLocalSource(FilePath checkoutPath, LogSink originalStorage) {
    DiffWorker localSource;

    if (useBaseNotWorkingCopy) {
      localSource = null;
    } else {
      localSource = new DiffWorker(checkoutPath, projectContext.getStatus(), repositories, originalStorage, null);
    }

    return localSource;
  }
}
