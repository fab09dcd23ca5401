/*
 * Opens a three-way conflict solver for a working copy whose status is conflicting. The
 * constructor registers the resolver on the registry, and accepts() lets through only
 * EventType.conflictingStatus. handleChange then builds a ConflictPanelModel from the layout's
 * pristine, temp, log and working directories with the labels Local, Latest and Result. It passes
 * that model, with a registry from createDialogModel, to ConflictSolverSettings.solveConflicts,
 * and reports any IOException against the owning action source. Static getters let other classes
 * in the package read the merge info, service locator and options.
 */
package talvatra;

import java.io.IOException;

public final class ConflictResolver extends ResolverBase {
    private static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.drymerge.conflictsolver");
    private final ServiceLocator session;
    private final MergeInfo mergeInfo;
    private final ActionSource owner;
    private final Options resolver;

    public ConflictResolver(SelectionFocusListener registry, ServiceLocator locator, TaskList tasks, MergeInfo info,
            ActionSource source, Options options) {
        super(registry, tasks);
        // All four collaborators are checked for null here, so a missing one fails at construction
        // and not later, when a conflict is handled.
        mergeInfo = Guard.requireNonNull(info);
        owner = Guard.requireNonNull(source);
        this.session = Guard.requireNonNull(locator);
        resolver = Guard.requireNonNull(options);

        setIcon(Filter.getThreeWayMergeIcon());
        registry.addListener(this);
    }

    protected boolean accepts(EventType type) {
        return type == EventType.conflictingStatus;
    }

    protected void handleChange(WorkingCopyLayout layout) {
        try {
            RowConverter converter = session.getRowConverter();
            ConflictSolverSettings.solveConflicts(new ConflictPanelModel(layout.getPristineDir(), "Local", layout.getTempDir(),
                    "Latest", layout.getLogDir(), "Result", layout.getWorkingDir(), converter.convert(null),
                    converter.convert(null), converter.convert(null), converter.convert(null)), null,
                    "Conflict Solver", session.getModel(), new ChildTreeFactory(this, createDialogModel()),
                    owner);
        } catch (IOException e) {
            ErrorReporter2.reportIOError(e, owner, LOG);
        }
    }

    /**
     * Gathers the client's colour, font and text-action settings, the project, the conflict solver
     * accelerators, the window bounds and the merge session into the ServiceRegistry. The child
     * tree factory then uses that registry for the solver dialog.
     */
    private ServiceRegistry createDialogModel() {
        final ClientFactory client = session.getClient();
        return new ServiceRegistry(new SolverOptions(), null, client.getColorSettings(), client.getFontSettings(),
                session.getProject(), session.getSessionFactory().getConflictSolverAccelerators(), client.getTextActionSettings(), client
                        .getTextActionSettings(), null, session.getWindowBounds().toBounds(), mergeInfo.getSession());
    }

    static MergeInfo getMergeInfo(ConflictResolver conflictResolver) {
        return conflictResolver.mergeInfo;
    }

    static ServiceLocator getSession(ConflictResolver conflictResolver) {
        return conflictResolver.session;
    }

    static Options getResolver(ConflictResolver conflictResolver) {
        return conflictResolver.resolver;
    }
}
