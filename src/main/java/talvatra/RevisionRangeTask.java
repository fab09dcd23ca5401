/*
 * An action on a browser panel that works from the selected entry. It works out a revision, looks
 * up the working copy's root URL, and submits an UpdateOperation built from these to the panel's
 * tree view. create returns null instead of an instance when the current license is not valid. The
 * constructor registers the new action with the panel.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class RevisionRangeTask
    extends AbstractChangeHandler
{
    private final Cache cache;
    private final MergeInfo mergeInfo;
    private final ActionSource resultSink;
    private final ViewContext2 viewContext;
    private final Options options;

    public static RevisionRangeTask create(BrowserPanel4 browserPanel,
                                       Cache cache,
                                       MergeInfo mergeInfo,
                                       ActionSource resultSink,
                                       ViewContext2 viewContext,
                                       Options options)
    {
        if (!License.getCurrent().isValid())
        {
            return null;
        }

        return new RevisionRangeTask(browserPanel, cache, mergeInfo, resultSink, viewContext, options);
    }

    private RevisionRangeTask(BrowserPanel4 browserPanel,
                           Cache cache,
                           MergeInfo mergeInfo,
                           ActionSource resultSink,
                           ViewContext2 viewContext,
                           Options options)
    {
        super(browserPanel);

        this.cache = cache;
        this.mergeInfo = Guard.requireNonNull(mergeInfo);
        this.resultSink = resultSink;
        this.viewContext = viewContext;
        this.options = options;

        setIcon(Filter.getLogIcon());
        browserPanel.register(this);
    }

    /////////////////////////////////////////////////////////////////////////
    // AbstractChangeHandler-Overrides
    /////////////////////////////////////////////////////////////////////////

    protected boolean isEnabledFor(BrowserPanel4 panel)
    {
        NamedInfo entry = panel.getSelectedEntry();
        if (entry == null)
        {
            return false;
        }

        // Enabled only for a selected entry that has a modification time or a size, the two values
        // process reads a revision from.
        return (entry.getModificationTime() != null) || (entry.getSize() != null);
    }

    protected void process(BrowserPanel4 panel)
    {
        NamedInfo file = panel.getSelectedEntry();
        Handler3 contextWrapper = file.getRevision();
        if (contextWrapper == null)
        {
            return;
        }

        long revision;
        // The revision comes from the modification time when present and from the size otherwise.
        // The guard matches the condition isEnabledFor checks.
        if (file.getModificationTime() != null)
        {
            revision = file.getModificationTime().longValue();
        }
        else
        {
            Guard.checkCondition(file.getSize() != null);
            revision = file.getSize().longValue();
        }

        long secondRevision;
        // In both branches secondRevision ends up equal to revision, so the Math.min below yields
        // revision.
        if (file.getModificationTime() != null)
        {
            secondRevision = file.getModificationTime().longValue();
        }
        else
        {
            secondRevision = revision;
        }

        Cache2 cc = panel.getClient();
        RepositoryPoolFactory factory = panel.getSettings().getRepositoryPoolFactory();
        ActionSource repository = resultSink;

        ChangeEntry2 entry = file.getLocation();
        Context client = panel.getSession().getClient();
        ClientHolder manager = factory.createRepository();
        Handler3 rootWrapper;
        try
        {
            // A repository is created just for this lookup and closed in the finally block whether
            // or not findRootUrl throws; an SVNException is rethrown unchecked.
            rootWrapper = SvnStatusUtil.findRootUrl(client, manager.createWorkingCopyClient(null), entry);
        }
        catch (SVNException e)
        {
            throw new UnexpectedStateException(e);
        }
        finally
        {
            manager.close();
        }

        if (contextWrapper == null)
        {
            return;
        }

        // revisionFor maps the entry's status to the revision paired with the context location.
        Long offsetRevision = revisionFor(file.getStatus(), revision);

        WorkingCopyOptions mark = new WorkingCopyOptions(new ConstantProvider(Math.min(secondRevision, revision), 0), false, false, CacheMode.CACHE_UPDATE, false);
        BackgroundComparator backgroundFile = new BackgroundComparator(mark, entry instanceof FilePath, entry);
        AnnotateService service = AnnotateService.createWithResolver(panel.getFilter(), mergeInfo, panel.getSession(), panel.getMenuSource(), cache, cc, viewContext, options);
        Handler3 cachedWrapper = UpdateOperation.resolveCached(rootWrapper, panel.getFilter().create(contextWrapper, true));

        UpdateOperation widthHelper = new UpdateOperation(PegRevision.of(contextWrapper, offsetRevision), rootWrapper, cachedWrapper, mark, service, backgroundFile, factory, repository);

        // The operation is handed to the tree view rather than run here.
        panel.getTreeView().submit(widthHelper);
    }

    private static Long revisionFor(NotifyAction status, long revision)
    {
        // Deleted entries use the next revision: a revision of 120 gives 121.
        if ((status == NotifyAction.commitDeleted) || (status == NotifyAction.updateDelete))
        {
            return new Long(revision + 1);
        }

        if ((status == NotifyAction.commitModified) || (status == NotifyAction.commitReplaced) || (status == NotifyAction.updateModified))
        {
            // Modified or replaced entries get null; any other status keeps the revision as it is.
            return null;
        }

        return new Long(revision);
    }

    protected void perform(ChangeBase context)
    {
        // The context must be a BrowserPanel4; any other type fails with a ClassCastException.
        BrowserPanel4 panel = (BrowserPanel4) context;

        process(panel);
    }

    protected boolean isEnabledFor(ChangeBase context)
    {
        return isEnabledFor((BrowserPanel4) context);
    }
}
