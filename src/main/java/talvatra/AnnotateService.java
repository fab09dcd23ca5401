/*
 * Holds the services and view-context objects one view needs, built only through the static
 * factories, which funnel into the private constructor. Each factory decides which object serves
 * as label resolver, repository reference, path resolver and options, while the constructor always
 * takes the connection source and project model from the view context. getModel, getSettings and
 * getViewState read through the held objects on every call rather than caching results. The last
 * three getters are other names for getResolver, getSession and getCallback.
 */
package talvatra;

/**
 * Bundles the services and context objects of a view.
 */
public final class AnnotateService implements ModelSource2 {
    private final Options options;
    private final RevisionedItem connectionSource;
    private final NodeLabelProvider resolver;
    private final MergeInfo session;
    private final DataSourceProvider projectModel;
    private final Project repositoryRef;
    private final Cache listener;
    private final Cache2 callback;
    private final Callback pathResolver;
    private final ViewContext2 environment;

    public static AnnotateService create(ModelSource modelSource, MergeInfo session, FrameChildrenRegistry panelFactory, Cache listener, Cache2 callback, ViewContext2 viewContext) {
        // modelSource is checked first because it is passed on twice, once as the label source and
        // once as the resolver source.
        Guard.requireNonNull(modelSource);
        return createFromSource(modelSource, session, panelFactory, modelSource, listener, callback, viewContext);
    }

    public static AnnotateService createFromSource(RevisionedItem connectionSource, MergeInfo session, FrameChildrenRegistry panelFactory, ModelSource resolverSource, Cache listener, Cache2 callback,
        ViewContext2 viewContext) {
        // resolverSource fills both the repository reference and the path resolver slots, and the
        // options come from ScreenLimitedPanel.create on the panel factory; connectionSource only
        // feeds the LayoutLabelProvider that becomes the resolver.
        return new AnnotateService(new LayoutLabelProvider(connectionSource), session, resolverSource, resolverSource, listener, callback, viewContext, ScreenLimitedPanel.create(panelFactory));
    }

    public static AnnotateService createWithResolver(RevisionedItem connectionSource, MergeInfo session, Project repositoryRef, Callback pathResolver, Cache listener, Cache2 callback, ViewContext2 viewContext,
        Options options) {
        return new AnnotateService(new LayoutLabelProvider(connectionSource), session, repositoryRef, pathResolver, listener, callback, viewContext, options);
    }

    public static AnnotateService create(RevisionedItem connectionSource, MergeInfo session, Project repositoryRef, Callback pathResolver, Cache listener, Cache2 callback, ViewContext2 viewContext,
        Options options) {
        // Identical to createWithResolver; both names build the same object.
        return createWithResolver(connectionSource, session, repositoryRef, pathResolver, listener, callback, viewContext, options);
    }

    public static AnnotateService createDetached(MergeInfo session, Cache2 callback, ViewContext2 viewContext, Options options) {
        // With no label source, the fixed RevisionLabelFormatter is the resolver, and
        // repositoryRef, pathResolver and listener stay null, so their getters return null for
        // such a service.
        return new AnnotateService(RevisionLabelFormatter.INSTANCE, session, null, null, null, callback, viewContext, options);
    }

    private AnnotateService(NodeLabelProvider resolver, MergeInfo session, Project repositoryRef, Callback pathResolver, Cache listener, Cache2 callback, ViewContext2 viewContext, Options options) {
        // viewContext is dereferenced right away, so a null context throws NullPointerException in
        // every factory.
        this.environment = viewContext;
        // The connection source always comes from the view context's settings, not from any
        // factory argument.
        connectionSource = viewContext.getSettings();
        this.resolver = resolver;
        this.session = session;
        projectModel = viewContext.getDocument();
        this.repositoryRef = repositoryRef;
        this.pathResolver = pathResolver;
        this.listener = listener;
        this.callback = callback;
        this.options = options;
    }

    public Access getModel() {
        // Resolved through the environment on each call, so it reflects the context's current
        // resolver.
        return environment.getResolver().getModel();
    }

    public RevisionedItem getConnectionSource() {
        return connectionSource;
    }

    public NodeLabelProvider getResolver() {
        return resolver;
    }

    public MergeInfo getSession() {
        return session;
    }

    public DataSourceProvider getProjectModel() {
        return projectModel;
    }

    public Cache getListener() {
        return listener;
    }

    public Cache2 getCallback() {
        return callback;
    }

    public Callback getPathResolver() {
        return pathResolver;
    }

    public Project getRepositoryRef() {
        return repositoryRef;
    }

    public LogCache getSettings() {
        return environment.getHistory();
    }

    public Options getOptions() {
        return options;
    }

    public RepositoryPoolFactory getViewState() {
        // Read from projectModel on each call, so it follows whatever data source the document
        // currently holds.
        return projectModel.getDataSource();
    }

    public ViewContext2 getEnvironment() {
        return environment;
    }

    // The forms the log window calls: the file source is the resolver, the revision source the
    // session and the context provider the callback.
    public NodeLabelProvider getFileSource() {
        return getResolver();
    }

    public MergeInfo getRevisionSource() {
        return getSession();
    }

    public Cache2 getContextProvider() {
        return getCallback();
    }
}
