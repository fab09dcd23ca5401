/*
 * Bundles eleven session services that are passed in together, so one object can be handed around.
 * Each service is stored unchanged in a final field and never reassigned, so every getter returns
 * exactly what the constructor received.
 */
package talvatra;

/**
 * Holds shared services for one session; all are fixed at construction and may be null, as none
 * are checked.
 */
public final class ServiceRegistry {
	/**
	 * Field names do not follow their types. Each getter matches its field's name, so getLogger
	 * returns the MergeSettings argument and getConfig returns the StringMatcher.
	 */
	private final StringMatcher config;
	private final EnabledListener fileAccess;
	private final Resolver timer;
	private final ConflictColorSettings pathResolver;
	private final FontSettings userStore;
	private final MergeSettings logger;
	private final MenuItemConsumer fileLocks;
	private final ToggleOptions eventBus;
	private final AnnotateModel pathFilter;
	private final ResourceVisitor clipboard;
	/**
	 * Each service is set once in the constructor, and the class offers no setters.
	 */
	private final WindowBounds preferences;

	/**
	 * Timer is the last parameter but stored third; callers must pass it last.
	 */
	public ServiceRegistry(StringMatcher config, EnabledListener fileAccess, ConflictColorSettings pathResolver, FontSettings userStore, MergeSettings logger, MenuItemConsumer fileLocks, ToggleOptions eventBus, AnnotateModel pathFilter, ResourceVisitor clipboard, WindowBounds preferences, Resolver timer) {
		this.config = config;
		this.fileAccess = fileAccess;
		this.timer = timer;
		this.pathResolver = pathResolver;
		this.userStore = userStore;
		this.logger = logger;
		this.fileLocks = fileLocks;
		this.eventBus = eventBus;
		this.pathFilter = pathFilter;
		this.clipboard = clipboard;
		this.preferences = preferences;
	}

	public StringMatcher getConfig() {
		return this.config;
	}

	public EnabledListener getFileAccess() {
		return this.fileAccess;
	}

	public ConflictColorSettings getPathResolver() {
		return this.pathResolver;
	}

	public FontSettings getUserStore() {
		return this.userStore;
	}

	public MergeSettings getLogger() {
		return this.logger;
	}

	public MenuItemConsumer getFileLocks() {
		return this.fileLocks;
	}

	public ToggleOptions getEventBus() {
		return this.eventBus;
	}

	public AnnotateModel getPathFilter() {
		return this.pathFilter;
	}

	public ResourceVisitor getClipboard() {
		return this.clipboard;
	}

	public WindowBounds getPreferences() {
		return this.preferences;
	}
}
