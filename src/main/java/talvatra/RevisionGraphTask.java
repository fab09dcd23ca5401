package talvatra;

import lombok.SneakyThrows;
import java.io.IOException;
import java.util.Set;

/**
 * Loads and builds the revision graph.
 */
final class RevisionGraphTask implements CommandHandler {
    /**
     * Aliases of LogCommand's property sets, shared rather than copied.
     */
    public static final Set emptySet = LogCommand.ignoredProperties;
    public static final Set defaultSet = LogCommand.ignoredRevisionProps;

    private final ChangeEntry2 target;
    private final Handler3 root;
    private final boolean flag;
    private final CacheMode options;
    private final HistoryEntryHandler cache;
    private final ActionSource parent;
    private final AnnotateService context;

    public RevisionGraphTask(ChangeEntry2 target, Handler3 root, boolean flag, CacheMode options,
            HistoryEntryHandler cache, ActionSource parent, AnnotateService context) {
        // The context is the only argument allowed to be null.
        Guard.requireNonNull(target);
        Guard.requireNonNull(root);
        Guard.requireNonNull(options);
        Guard.requireNonNull(cache);
        Guard.requireNonNull(parent);

        this.target = target;
        this.root = root;
        this.flag = flag;
        this.options = options;
        this.cache = cache;
        this.parent = parent;
        this.context = context;
    }

    @SneakyThrows
    public void execute(Context ctx, ClientHolder client, ChangeObserver handler, Callbacks handler2,
            DoubleValueListener monitor,
            CancelToken cancel2) {
        logger.debug("Revision graph for " + target);

        // Head revision may be null; RevisionRange receives it unchanged.
        final Long latestRev = LogCommand.getHeadRevisionOrNull(client, ctx, target);
        final Handler3 commonRoot = SvnStatusUtil.findRootUrl(ctx, client.getStatusClient(null), target);

        // Only IOException is reported here; other failures propagate to the caller.
        try {
            final Handler3 baseUrl = UrlResolver.requireUrl(ctx, target);
            final Handler3 baseRoot = UpdateOperation.resolveCached(commonRoot, context.getConnectionSource().create(baseUrl, true));
            RevisionGraphOperation.buildRevisionGraph(PegRevision.of(baseUrl, latestRev), this.root, commonRoot,
                    baseRoot, this.flag, this.options, this.cache, this.context,
                    this.parent, client, monitor, cancel2, context.getSettings());
        }
        catch (IOException ioe) {
            ErrorReporter2.reportError(ioe, parent, logger);
        }
    }
}
