/*
 * Acts as the per-project hub that command and view code talk to. It wraps a project Monitor and a
 * ServiceBundle, builds shared helpers from them once in the constructor, and hands those helpers
 * out under several interfaces. Dialog work goes through createCommandResult, which gets the
 * window from a factory run via EdtCheck.callOnEdt. executeCommand and executeTransfer then call
 * sink.done and return whether the window reports confirmed. Repository lookups go to the bundle's
 * cache, and the static accessors let other package classes read the private fields.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class ClientAdapterContext implements WorkingCopyStateProvider, ModelSource2, CallbackQueue, Project, RevisionedItem {
    private final WindowRegistry statusTracker;
    private final Cache listenerSupport = new NullListener();
    private final AggregateContext clientAdapter;
    private final Monitor projectContext;
    private final ServiceBundle environment;
    private final EventSink2 resourceProvider;
    private final ConflictResolver4 copyHandler;

    /**
     * Appends the first target's absolute path and, when there are more, a count of the rest. With
     * str "Update" and three targets this gives "Update /w/a and 2 other entries", and two targets
     * give "other entry". With no targets, str comes back unchanged.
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
            if (size == 1) {
                stringBuffer.append("entry");
            } else {
                stringBuffer.append("entries");
            }
        }
        return stringBuffer.toString();
    }

    public static ModalDialogWindow createCommandResult(DialogPanel panel, ChangeOptions sink) {
        // The untyped result of callOnEdt is cast, so the factory must return a ModalDialogWindow.
        return (ModalDialogWindow) EdtCheck.callOnEdt(new ModalDialogWindowFactory(sink, panel));
    }

    public static RepositoryPoolFactory createWorkflowContext(Monitor monitor, ServiceBundle bundle, ActionSource source) {
        // Starts from default merge settings and overlays the project's settings only when a
        // monitor is given; with null the defaults stand.
        MergeSettings2 collector = MergeSettings2.create();
        if (monitor != null) {
            monitor.getSettings().copyTo(collector);
        }
        // The bundle's session store backs the authentication handler, the pool factory and the
        // port handler alike.
        AuthenticationHandler workflowFactory = AuthenticationHandler.create(TimeoutSettings.fromSettings(), bundle.getSessionStore(), source);
        return new RepositoryPoolFactory(collector, workflowFactory, null, bundle.getSessionStore(), new ServerPortHandler(bundle.getSessionStore(), bundle.getPreferences()));
    }

    public ClientAdapterContext(Monitor projectContext, ServiceBundle environment) {
        this.projectContext = projectContext;
        this.environment = environment;
        // projectContext and environment are already assigned when this object is passed to
        // CommandQueueController.create; clientAdapter, copyHandler and statusTracker are still
        // null at that point.
        this.resourceProvider = CommandQueueController.create(this);
        this.clientAdapter = new AggregateContext(new ProjectAccessor(projectContext), environment.getAppSettings(), environment.getAccelerators(), environment.getProjectDefaults(), environment.getEventBus());
        this.copyHandler = new ConflictResolver4(environment.getCache());
        this.statusTracker = environment.getViewModel().getProject();
    }

    /**
     * Builds a new Context on the project root on every call; getClient returns the same kind of
     * fresh object.
     */
    public Context createFileAccess() {
        return new Context(this.projectContext.getRoot());
    }

    public Context getClient() {
        return createFileAccess();
    }

    /**
     * Resolves the repository URL of the working-copy root. Any SVNException yields null instead,
     * so callers must handle a null result.
     */
    public Handler3 getRevision() {
        try {
            File file = this.projectContext.getRoot();
            return UrlResolver.getUrlOf(new Context(file), RepositoryPath.ROOT);
        } catch (SVNException e) {
            return null;
        }
    }

    public Entry create(Handler3 url, boolean refresh) {
        return this.environment.getCache().findLayout(url, refresh);
    }

    public Entry createFor(Handler3 url, Handler3 otherUrl, boolean refresh, ActionSource source) {
        // canResolve receives the caller's refresh flag, but the lookup that follows always passes
        // true.
        this.copyHandler.canResolve(url, otherUrl, refresh, source);
        return create(url, true);
    }

    public WorkingCopyState getQueryGroup() {
        return null;
    }

    public Access getModel() {
        return new LineFlattener();
    }

    public void submit(Runnable runnable) {
        // Only signals the host busy, and submitLater signals the matching endBusy; the runnable
        // argument is not used by either.
        this.environment.getHost().beginBusy();
    }

    public void submitLater(Runnable runnable) {
        this.environment.getHost().endBusy();
    }

    public void clear() {
    }

    /**
     * getClientAdapter, getClientFacade and getClientAdapterView all return the one
     * AggregateContext built in the constructor, seen through different interfaces.
     */
    public SessionDataHolder getClientAdapter() {
        return this.clientAdapter;
    }

    public PanelProvider getClientFacade() {
        return this.clientAdapter;
    }

    /**
     * Both resource getters expose the single controller made by CommandQueueController.create.
     */
    public ModelListener getResourceProvider() {
        return this.resourceProvider;
    }

    public TaskList getResourceLookup() {
        return this.resourceProvider;
    }

    public MergeInfo getSettings() {
        return this.environment.getViewModel();
    }

    public Cache2 getClientAdapterView() {
        return this.clientAdapter;
    }

    public Options getRepositoryAuthentication() {
        // A new options object is built around the project's window registry on each call.
        return ScreenFitDialog.create(this.statusTracker);
    }

    public JobHandle resolveEntry(String title, boolean cancellable) {
        // The job handle is built by the factory through EdtCheck.callOnEdt from this context, the
        // title and the cancellable flag.
        return (JobHandle) EdtCheck.callOnEdt(new JobHandleFactory(this, title, cancellable));
    }

    public DataSourceProvider createDataSource(ActionSource source) {
        return new ContextProvider4(this, source);
    }

    public boolean executeCommand(DialogPanel panel, ChangeOptions sink, DelegatingDialogDisplayer callback) {
        // sink.done runs after the window exists and before the callback is handed a frame host
        // for it. The result is the window's confirmed state.
        ModalDialogWindow window = createCommandResult(panel, sink);
        sink.done();
        if (callback != null) {
            callback.setDelegate(WindowManager.INSTANCE.createFrameHost(window));
        }
        return window.isConfirmed();
    }

    public boolean executeTransfer(String title, String header, String message, String details, boolean warning, ChangeOptions sink) {
        // Same flow as executeCommand, using a yes/no message panel and no callback; warning is
        // passed on to the panel builder.
        ModalDialogWindow window = createCommandResult(MessageDialogs.yesNoDialog(title, header, message, details, warning), sink);
        sink.done();
        return window.isConfirmed();
    }

    public ViewContext2 createSession(DataSourceProvider handle) {
        // This context fills two constructor slots of ViewContext2, next to the app's date format
        // and rules.
        return new ViewContext2(handle, this, this, this.environment.getAppSettings().getDateFormat(), this.environment.getRules());
    }

    public ViewContext3 createOperationEnvironment() {
        AppSettings model = this.environment.getAppSettings();
        // Combines the project's own settings with app-wide commit and refresh actions, text,
        // view, spell-check and UI settings, and the change-report accelerators.
        return new ServiceLocator2(this.projectContext.getSettings(), model.getAction().getCommit(), model.getAction().getRefresh(), model.getGlobalTextComponentSettings(), model.getDefaultViewSettings(), model.getSpellCheck(), model.getUiSettings(),
                this.environment.getAccelerators().getChangeReportAccelerators());
    }

    public void reportFailure(String command, SVNException e, Logger2 context, ChangeOptions sink) {
        // The exception is logged at ERROR before the dialog is built. The dialog title is the
        // fixed prefix followed by the command name.
        SvnDebugLogger.logException(e, context, LogLevel2.ERROR);
        executeCommand(MessageDialogs.stringDialog(new StringBuffer().append("TalvaTra - ").append(command).toString(), "Processing the command failed.",
                new StringBuffer().append("Details: ").append(SvnErrorFormatter.getErrorMessage(e)).toString()), sink, null);
    }

    /**
     * Static accessors give other classes in the package direct reach to the private fields.
     */
    static AggregateContext getClientAdapterOf(ClientAdapterContext context) {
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

    // The forms AddCommand and AnnotateServerCommand call: executeCommand and createSession.
    public boolean showConfigDialog(DialogPanel panel, ChangeOptions sink, DelegatingDialogDisplayer callback) {
        return executeCommand(panel, sink, callback);
    }

    public ViewContext2 createHandler(DataSourceProvider handle) {
        return createSession(handle);
    }
}
