package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Session task that builds the two sides of a file comparison and opens the compare window with
 * them. Subclasses supply the sides; the second side gets the diff worker.
 */
abstract class FileCompareCommand extends SessionTask2 {
  private final CompareDescriptor descriptor;
  private final ContextProvider contextProvider;
  private final Resolver resolver;
  private final Options options;

  protected FileCompareCommand(CompareDescriptor descriptor, ContextProvider contextProvider, RepositoryPoolFactory poolFactory,
                               ActionSource actionSource, Resolver resolver, Options options) {
    super(poolFactory, actionSource);
    this.descriptor = Guard.requireNonNull(descriptor);
    this.contextProvider = Guard.requireNonNull(contextProvider);
    this.resolver = resolver;
    this.options = options;
  }

  protected abstract CacheSettings2 createFirstDiff(ClientHolder clients, DoubleValueListener monitor) throws SVNException;

  protected abstract CacheSettings2 createSecondDiff(ClientHolder clients, DoubleValueListener monitor) throws SVNException;

  /**
   * The worker attached to the second side, given that side's codec; null for none.
   */
  protected abstract DiffWorker createNullContent(LogSink codec);

  protected final void execute(ClientHolder clients, DoubleValueListener monitor, CancelToken cancelToken) throws SVNException {
    CacheSettings2 first = createFirstDiff(clients, monitor);
    CacheSettings2 second = createSecondDiff(clients, monitor);
    DiffWorker worker = createNullContent(second.getTarget());

    StateChangeAction.startAction(descriptor.getTitle(),
        new CacheSettings2(descriptor.getFirstTitle(), first.getRange(), first.getTarget(), first.getOptions(), first.getFlag()),
        new CacheSettings2(descriptor.getSecondTitle(), second.getRange(), second.getTarget(), worker != null ? worker : second.getOptions(), second.getFlag()),
        contextProvider, resolver, options);
  }

  /**
   * Writes the repository file of item at its revision to file and returns it as a side. With
   * readProperties the file's properties give its encoding and binary flag; otherwise the flag is
   * unknown (null) and the default encoding applies.
   */
  protected final CacheSettings2 createDiff(RevisionItem item, File file, boolean readProperties, ClientHolder clients,
                                            DoubleValueListener monitor) throws SVNException {
    SVNURL url = item.getPath().toSvnUrl();
    SVNRevision revision = SVNRevision.create(item.getRevision());
    SVNWCClient client = clients.createWCClient(null);

    try {
      OutputStream out = new FileOutputStream(file);
      try {
        client.doGetFileContents(url, revision, revision, false, out);
      } finally {
        out.close();
      }
    } catch (IOException e) {
      throw new SvnWrapperException(e);
    }

    PropertyCollector collector = new PropertyCollector();
    if (readProperties) {
      client.doGetProperty(url, null, revision, revision, false, collector);
    }
    List properties = collector.getProperties();
    TextCodec codec = contextProvider.getRowConverter().convert(new StringValue(DiffModel.charsetFromProperties(properties)));
    Boolean binary = readProperties ? MimeTypeInfo.isBinary(properties) : null;
    return new CacheSettings2(item.getPath().getName(), new FileStreamSource(file), codec, null, binary);
  }

  protected final ContextProvider getContextProvider() {
    return contextProvider;
  }
}
