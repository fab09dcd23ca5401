/*
 * Creates every per-project store and service in one constructor, mostly loaded from the given set
 * and wired to the ones made before them, and then hands them out through getters. Several getters
 * return the same object under different names, and some return this because the class itself
 * implements those context interfaces. The class also keeps a registry of Refreshable4 listeners
 * that refresh walks after it flushes pending work. flushAll persists every store, while refresh
 * saves only the index, popup-menu settings and app settings. The owner is not part of
 * construction and has to be set once afterwards.
 */
package talvatra;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * Central context that builds and owns the per-project stores and services and hands them out
 * through getters.
 */
public final class ProjectContext3 implements ItemChangeListener2, ServiceContext2, Refreshable4, RevisionSource, SvnContext, ViewContext4 {
    /**
     * Listeners are kept in registration order, and refresh calls them in that order.
     */
    private final Collection listeners = new LinkedList();
    private final TransactionsStore repositoryRegistry;
    private final SessionFactory2 workingCopyIndex;
    private final PopupMenuSettings updateMonitor;
    private final AppSettings services;
    private final FilePropertyStore primaryCache;
    private final TagBranchLayouts pathResolver;
    private final RepositoryProfiles secondaryCache;
    private final ProjectDefaults viewState;
    private final Workspace2 tagManager;
    private final TransactionStore nodeFactory;
    private final LogCache eventBus;
    private final ServerSettings prefsStore;
    private final MainMenuBarFactory dispatcher;
    private final MergeInfo jobQueue;
    private final TransactionRefresher navigator;
    private final Registry selectionModel;
    private final StartupListener menuHandler;
    private final UpdateChecker updateChecker;
    private final SettingsListener modelFactory;
    /**
     * This is the only mutable field; it stays null until setOwner is called, so getOwner returns
     * null before that.
     */
    private ActionSource owner;

    /**
     * Construction order matters: secondaryCache needs primaryCache, tagManager needs pathResolver
     * and services, nodeFactory needs eventBus, and navigator needs selectionModel.
     */
    public ProjectContext3(Set set, InstallationPaths paths) {
        pathResolver = TagBranchLayouts.load(set);
        eventBus = LogCache.load(set);
        prefsStore = ServerSettings.load(set);
        repositoryRegistry = TransactionsStore.open(set);
        services = AppSettings.load(set);
        workingCopyIndex = SessionFactory2.load(set);
        updateMonitor = PopupMenuSettings.load(set);
        // The password store comes from RepositoryProfiles.openPasswordStore and has to exist
        // before the profiles are loaded on the next line.
        primaryCache = RepositoryProfiles.openPasswordStore(set);
        secondaryCache = RepositoryProfiles.load(set, primaryCache);
        tagManager = Workspace2.create(set, pathResolver, services);
        viewState = ProjectDefaults.load(set, services);
        nodeFactory = TransactionStore.load(eventBus, set);
        // A single Resolver instance is shared by the menu bar factory and the merge info.
        Resolver resolver = new Resolver();
        // At this point this has only the fields assigned above; jobQueue, selectionModel,
        // navigator, updateChecker and modelFactory are still null.
        dispatcher = new MainMenuBarFactory(this, resolver);
        menuHandler = new StartupListener(this);
        // The change source is built on the event dispatch thread and its result is handed back
        // here.
        WindowRegistry changeSource = ((WindowRegistry) EdtCheck.callOnEdt(new AcyProvider(this)));
        // The change source is not kept in a field; only the merge info holds it.
        jobQueue = new MergeInfo(changeSource, resolver);
        // The registry and getConfig both draw on the same svnserve executables from the app
        // settings.
        selectionModel = new Registry(services.getSvnserve());
        navigator = new TransactionRefresher(eventBus, services.getTransactionSettings(), secondaryCache, selectionModel);
        VersionInfo versionInfo = VersionInfo.getInstance();
        // If the update URL cannot be formed, buildUpdateUrl returns null and the checker receives
        // null.
        updateChecker = new UpdateChecker(buildUpdateUrl(License.getCurrent()), versionInfo);
        // The plugin linker is built last, so all other final fields are set when it receives
        // this.
        modelFactory = new PluginLinker(this, paths);
    }

    /**
     * Each call makes a new InfoSupplier; getRepository returns the same kind of fresh object.
     */
    public ProviderHolder createView() {
        return new InfoSupplier(this);
    }

    public MergeInfo getJobQueue() {
        return jobQueue;
    }

    /**
     * Returns the log cache, whereas getEventBus returns the server settings.
     */
    public LogCache getEventBus2() {
        return eventBus;
    }

    public ViewProvider createStatusView() {
        return new WindowActionsProvider(this);
    }

    public TagBranchLayouts getPathResolver() {
        return pathResolver;
    }

    public TransactionsStore getRegistry() {
        return repositoryRegistry;
    }

    public Refreshable4 getRepositoryContext() {
        return this;
    }

    public ItemChangeListener2 getWorkingCopyContext() {
        return this;
    }

    /**
     * Each call builds a new ServiceContext, taking the date format and window bounds as they
     * stand at call time.
     */
    public ServiceContext createPanel(RevisionedItem sd) {
        return new ServiceContext(this, sd, secondaryCache, viewState, selectionModel, eventBus, this, services.getDateFormat(), services.getWindowBounds().toBounds());
    }

    /**
     * Each listener may be registered once; adding one twice or removing one not present fails the
     * Guard check.
     */
    public void onAdded(Refreshable4 b) {
        Guard.requireNonNull(b);
        // Membership is checked with equals, so two equal listeners count as duplicates.
        Guard.checkCondition(!listeners.contains(b));
        listeners.add(b);
    }

    public void onRemoved(Refreshable4 b) {
        Guard.requireNonNull(b);
        Guard.checkCondition(listeners.contains(b));
        listeners.remove(b);
    }

    public NamedListSource getRevisions() {
        // Returns the active spell-check dictionary of the app settings.
        return services.getSpellCheck().getActiveDictionary();
    }

    public AppSettings getTreeModel() {
        return services;
    }

    public TransactionStore getNodeFactory() {
        return nodeFactory;
    }

    public SvnExecutables getConfig() {
        return services.getSvnserve();
    }

    public Registry getSelectionModel2() {
        return selectionModel;
    }

    public SessionFactory2 getSelectionModel() {
        return workingCopyIndex;
    }

    public PopupMenuSettings getTableModel() {
        return updateMonitor;
    }

    public FilePropertyStore getCache() {
        return primaryCache;
    }

    public RepositoryProfiles getSecondaryCache() {
        return secondaryCache;
    }
    /**
     * The same profiles object is also returned by getSecondaryCache and getRepositoryProfiles.
     */
    public RepositoryProfiles getModelFactory() { return getSecondaryCache(); }

    public ProjectDefaults getStatusContext() {
        return viewState;
    }

    public ViewContext2 createNode(DataSourceProvider u, RevisionedItem sd, ModelSource2 d) {
        return new ViewContext2(u, sd, d, services.getDateFormat(), eventBus);
    }

    public Workspace2 getWorkspace() {
        return tagManager;
    }

    /**
     * This returns the same merge info as getJobQueue, and getWorkingCopy returns the same layouts
     * as getPathResolver.
     */
    public MergeInfo getConfiguration() {
        return jobQueue;
    }

    public TagBranchLayouts getWorkingCopy() {
        return pathResolver;
    }

    public ProviderHolder getRepository() {
        return createView();
    }

    public ServiceContext getNodeEntry(RevisionedItem item) {
        return createPanel(item);
    }

    public RepositoryProfiles getRepositoryProfiles() {
        return secondaryCache;
    }

    public ProjectDefaults getClientConfiguration() {
        return viewState;
    }

    public AppSettings getAppSettings() {
        return services;
    }

    public StartupListener getMenuHandler() {
        return menuHandler;
    }

    public MainMenuBarFactory getDispatcher() {
        return dispatcher;
    }

    public TransactionRefresher getNavigator() {
        return navigator;
    }

    public ActionSource getOwner() {
        return owner;
    }

    public void setOwner(ActionSource owner) {
        // The owner can be set exactly once, and never to null.
        Guard.checkCondition(this.owner == null && owner != null);
        this.owner = owner;
    }

    public ServerSettings getEventBus() {
        return prefsStore;
    }

    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public SettingsListener getRoot() {
        return modelFactory;
    }

    /**
     * Flushes pending work first, then refreshes every registered listener, and only then closes
     * the working-copy index and saves settings.
     */
    public void refresh() {
        // The session refresh and the flush of pending tasks run before listeners are called, so
        // listeners see the finished work.
        jobQueue.getSession().refreshAll();
        PendingTasks.flush();
        services.getTransactionSettings().fireChanged();
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            Refreshable4 refreshable2 = ((Refreshable4) iter.next());
            refreshable2.refresh();
        }
        // Unlike flushAll, refresh does not save the other stores.
        workingCopyIndex.close();
        updateMonitor.save();
        services.save();
    }

    public ItemChangeListener2 asCommandSource() {
        return this;
    }

    /**
     * Stores persist in dependency order, with secondaryCache saved into primaryCache after the
     * path resolver has read it; settings are saved last.
     */
    public void flushAll() {
        // The transaction store is pruned against the profiles before the profiles are written.
        nodeFactory.pruneAndSave(secondaryCache);
        repositoryRegistry.save();
        prefsStore.save();
        eventBus.save();
        tagManager.save(services);
        viewState.save(services);
        pathResolver.save(secondaryCache);
        secondaryCache.save(primaryCache);
        workingCopyIndex.close();
        updateMonitor.save();
        services.save();
    }

    /**
     * Builds the update query from product id, version and OS name; a malformed result yields null
     * instead of an exception.
     */
    private static URL buildUpdateUrl(License license) {
        try {
            // Product id, version and OS name are appended without URL encoding; if the os.name
            // property is null, StringBuffer appends the text null.
            StringBuffer buf = (new StringBuffer()).append("http://updates.example/app/autoupdate?type=").append(license.getProductId()).append("&version=").append(VersionInfo.getInstance().getPath()).append("&os=").append(System.getProperty("os.name"));
            return new URL(buf.toString());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Package-level access to the dispatcher without going through an instance getter.
     */
    static MainMenuBarFactory dispatcherOf(ProjectContext3 context) {
        return context.dispatcher;
    }
}
