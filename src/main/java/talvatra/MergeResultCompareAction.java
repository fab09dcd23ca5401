/*
 * Action that opens a side-by-side comparison for a file in modified or conflicting state: the
 * layout's pristine directory, labeled Local, against its log directory, labeled Result. It
 * registers itself with the focus listener on construction. handleChange ignores layouts whose
 * repository item is not a file path, checks whether the file is binary and shows the comparison
 * frame.
 */
package talvatra;

public final class MergeResultCompareAction extends ResolverBase
{
  private final ContextProvider parent;
  private final Resolver conflictResolver;
  private final Project sessionHolder;
  private final DataSourceProvider repositoryManager;
  private final Options viewFactory;

  public MergeResultCompareAction(final SelectionFocusListener focusListener, final ContextProvider parent, final TaskList tasks,
                           final Resolver conflictResolver, final Project sessionHolder, final DataSourceProvider repositoryManager,
                           final Options viewFactory)
  {
    super(focusListener, tasks);
    this.parent = parent;
    this.viewFactory = viewFactory;
    this.conflictResolver = conflictResolver;
    this.sessionHolder = sessionHolder;
    this.repositoryManager = repositoryManager;
    setIcon(Filter.getCompareIcon());
    focusListener.addListener(this);
  }

  protected boolean accepts(final EventType type)
  {
    return type == EventType.modifiedStatus || type == EventType.conflictingStatus;
  }

  protected void handleChange(final WorkingCopyLayout layout)
  {
    if (!(layout.getRepository() instanceof FilePath))
    {
      return;
    }

    final FilePath filePath = (FilePath) layout.getRepository();
    // A client is created for each call and released in the finally block once the comparison has
    // been shown or has thrown.
    final ClientHolder client = this.repositoryManager.getDataSource().createRepository();
    final Boolean binary = talvatra.MimeTypeInfo.isBinaryFile(this.sessionHolder.getClient(), filePath, client);
    try
    {
      FileCompareFrame.showComparison(new CacheSettings2("Local", new FileStreamSource(layout.getPristineDir()), this.parent.getRowConverter().convert(null), null, binary),
                               new CacheSettings2("Result", new FileStreamSource(layout.getLogDir()), this.parent.getRowConverter().convert(null), null, binary),
                               this.parent, this.conflictResolver, this.viewFactory);
    }
    finally
    {
      client.release();
    }
  }
}
