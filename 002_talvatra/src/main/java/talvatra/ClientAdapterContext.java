package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class ClientAdapterContext implements ContextSource, ProjectSource, ClientContext, Project, RevisionedItem {
    private final StatusTracker statusTracker;
    private final Cache listenerSupport = new ListenerSupport();
    private final ClientAdapter clientAdapter;
    private final Monitor projectContext;
    private final ServiceBundle environment;
    private final EventSink2 resourceProvider;
    private final ConflictResolver4 copyHandler;

    /**
     * Appends the first target's absolute path and a count of the rest, for example "Commit /p/a
     * and 2 other entries". With no targets the text is returned unchanged.
     */
    public static String describeEntries(String str, WorkingCopyStatus status) {
        List list = status.getTargets();
        if (list.isEmpty()) {
            return str;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(str);
        stringBuffer.append(" ");
        stringBuffer.append(((File) list.get(0)).getAbsolutePath());
        if (list.size() > 1) {
            int size = list.size() - 1;
            stringBuffer.append(" and ");
            stringBuffer.append(size);
            stringBuffer.append(" other ");
            // Singular "entry" only when exactly one other target remains.
            if (size == 1) {
                stringBuffer.append("entry");
            } else {
                stringBuffer.append("entries");
            }
        }
        return stringBuffer.toString();
    }

    public static ModalDialogWindow createCommandResult(DialogPanel panel, MessageSink sink) {
        return (ModalDialogWindow) EdtInvoker.invoke(new WindowFactory2(sink, panel));
    }

    /**
     * Attaches the event collector to the monitor when one is given, then builds the pool from
     * session store and preferences.
     */
    public static RepositoryPoolFactory createWorkflowContext(Monitor monitor, ServiceBundle bundle, ActionSource source) {
        EventCollector collector = EventCollector.create();
        if (monitor != null) {
            monitor.getListeners().add(collector);
        }
        WorkflowFactory workflowFactory = WorkflowFactory.create(DefaultSettings.create(), bundle.getSessionStore(), source);
        return new RepositoryPoolFactory(collector, workflowFactory, null, bundle.getSessionStore(), new SessionSettings(bundle.getSessionStore(), bundle.getPreferences()));
    }

    public ClientAdapterContext(Monitor projectContext, ServiceBundle environment) {
        this.projectContext = projectContext;
        this.environment = environment;
        this.resourceProvider = ResourceLookups.of(this);
        this.clientAdapter = new ClientAdapter(new ProjectAccessor(projectContext), environment.getRepositoryModel(), environment.getClock(), environment.getLogger(), environment.getEventBus());
        this.copyHandler = new ConflictResolver4(environment.getCache());
        this.statusTracker = environment.getViewModel().getStatusTracker();
    }

    public Context createFileAccess() {
        return new Context(this.projectContext.getDirectory());
    }

    /**
     * Returns null when the working copy root cannot be resolved, instead of throwing.
     */
    public RepositoryUrl getRevision() {
        try {
            File file = this.projectContext.getDirectory();
            return UrlResolver.resolve(new Context(file), RepositoryPath.ROOT);
        } catch (SVNException e) {
            return null;
        }
    }

    public Entry create(RepositoryUrl url, boolean refresh) {
        return this.environment.getCache().create(url, refresh);
    }

    /**
     * The handler resolves the pair first; then a refreshed entry is created for url.
     */
    public Entry createFor(RepositoryUrl url, RepositoryUrl otherUrl, boolean refresh, ActionSource source) {
        this.copyHandler.resolve(url, otherUrl, refresh, source);
        return create(url, true);
    }

    /**
     * Always returns null.
     */
    public WorkingCopyState getQueryGroup() {
        return null;
    }

    public Access createMergeCache() {
        return new MergeCache();
    }

    /**
     * The runnable is not run here; this only takes the environment lock.
     */
    public void acquireReadLock(Runnable runnable) {
        this.environment.getLock().acquire();
    }

    /**
     * Releases the environment lock and does not run the runnable.
     */
    public void acquireWriteLock(Runnable runnable) {
        this.environment.getLock().release();
    }

    public void reset() {
    }

    public RepositoryHolder2 getClientAdapter() {
        return this.clientAdapter;
    }

    public PanelProvider getClientFacade() {
        return this.clientAdapter;
    }

    public ModelListener getResourceProvider() {
        return this.resourceProvider;
    }

    public LogOptions getResourceLookup() {
        return this.resourceProvider;
    }

    public MergeInfo getRepositoryAuthentication() {
        return this.environment.getViewModel();
    }

    public Cache2 getProjectAccess() {
        return this.clientAdapter;
    }

    public Options getSettings() {
        return StatusTrackerViews.wrap(this.statusTracker);
    }

    /**
     * The window is created on the event dispatch thread through EdtInvoker.
     */
    public TaskWindow createTaskWindow(String title, boolean cancellable) {
        return (TaskWindow) EdtInvoker.invoke(new TaskWindowFactory(this, title, cancellable));
    }

    public CommandHandle createCommandHandle(ActionSource source) {
        return new ContextCommandHandle(this, source);
    }

    /**
     * The sink is marked done after the modal dialog returns; the callback, if present, gets the
     * mapped result before the confirmation flag is returned.
     */
    public boolean showDialog(DialogPanel panel, MessageSink sink, ResultCallback callback) {
        ModalDialogWindow window = createCommandResult(panel, sink);
        sink.done();
        if (callback != null) {
            callback.accept(DialogResultMapper.INSTANCE.map(window));
        }
        return window.isConfirmed();
    }

    public boolean showMessage(String title, String header, String message, String details, boolean warning, MessageSink sink) {
        ModalDialogWindow window = createCommandResult(MessageDialogs.createPanel(title, header, message, details, warning), sink);
        sink.done();
        return window.isConfirmed();
    }

    public CommandSession createSession(CommandHandle handle) {
        return new CommandSession(handle, this, this, this.environment.getRepositoryModel().getDateTimeFormats(), this.environment.getExecutor());
    }

    public OperationEnvironment createOperationEnvironment() {
        TransactionDisplaySettings model = this.environment.getRepositoryModel();
        return new DefaultOperationEnvironment(this.projectContext.getListeners(), model.getHistory().getLogSettings(), model.getHistory().getScanSettings(), model.getClientFactory(), model.getCompareSettings(), model.getSelectionModel(), model.getMergeSettings(),
                this.environment.getClock().getCurrent());
    }

    /**
     * Logs the failure first, then shows a modal error dialog titled with the command name.
     */
    public void reportError(String command, SVNException e, ErrorContext context, MessageSink sink) {
        ErrorLogger.log(e, context, ErrorSeverity.FAILURE);
        showDialog(MessageDialogs.createErrorPanel(new StringBuffer().append("TalvaTra - ").append(command).toString(), "Processing the command failed.",
                new StringBuffer().append("Details: ").append(SvnErrors.getMessage(e)).toString()), sink, null);
    }

    static ClientAdapter getClientAdapterOf(ClientAdapterContext context) {
        return context.clientAdapter;
    }

    static EventSink2 getResourceProviderOf(ClientAdapterContext context) {
        return context.resourceProvider;
    }

    static Monitor getProjectContextOf(ClientAdapterContext context) {
        return context.projectContext;
    }

    static ServiceBundle getEnvironmentOf(ClientAdapterContext context) {
        return context.environment;
    }
}
