/*
 * Content of the repository browser frame. The constructor builds the revision panel controller,
 * the status bar and the progress handler; the menus, toolbar and popups are made only when the
 * frame opens. lock and unlock show a wait cursor and progress text and disable the menus, then
 * restore them. The command queue controller is both the selection model this class exposes and
 * the check for closing. Entries are read from the working copy layouts.
 */
package talvatra;

import java.awt.Cursor;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public final class MainWindow extends AbstractFrameContent implements Lockable, EventBus, RevisionedItem, RepositoryOpener {

	public static Map getSettingsMap() {
		return RepositoryBrowserActions.getActionMap();
	}

	public static MenuContainer getActionMap() {
		return RepositoryBrowserActions.getMenuBar();
	}

	public static DefaultKeymap getUiFactory() {
		return RepositoryBrowserActions.getActions();
	}

	public static MainWindow create(final SvnContext model) {
		final MainWindow result = new MainWindow(model);
		// The frame opens with the repository browser's stored window bounds and a screen-fit
		// options object for the project.
		AbstractFrameContent.show(result, model.getAppSettings().getWindowBounds().getRepositoryBrowser(), ScreenFitDialog.create(model.getConfiguration().getProject()));

		return result;
	}

	private final SvnContext model;

	private final TagBranchLayouts context;

	private final RevisionPanelController controller2;

	private final CommandQueueController eventBus;

	private final ConflictResolver4 actionState;

	private final StatusBar progressModel;

	private RepositoryBrowserActions menuManager;

	private final ServiceContext listener;

	private final ProgressHandler frameView;

	/**
	 * Cursor saved by show and put back by hide; a hide with no earlier show sets a null cursor.
	 */
	private Cursor previousCursor;

	private MainWindow(final SvnContext model) {
		this.model = model;
		TransferStatsPanel lock = new TransferStatsPanel();
		progressModel = new StatusBar(lock, false, false, model.getAppSettings().getDateFormat().getDateTimeFormat());
		frameView = new ProgressHandler(progressModel, lock);
		context = model.getWorkingCopy();
		actionState = new ConflictResolver4(context);
		eventBus = CommandQueueController.createDefault();
		listener = model.getNodeEntry(this);
		controller2 = new RevisionPanelController(this, listener, model.getWorkingCopy(), getDisplayer());
		// The controller gets its drop handler and reports back to this window, and the event bus
		// notifies it too; both links are made before the frame opens.
		controller2.createDropHandler();
		controller2.setListener(this);
		eventBus.addListener(this);
	}

	public void onItemSelected(final OperationTask2 event) {
		eventBus.onItemSelected(event);
	}

	public ModelListener getSelection() {
		return eventBus;
	}

	public void showLater() {
		SwingUtilities.invokeLater(new MainWindowRefresher(this));
	}

	/**
	 * Grid layout: the controller view sits in row 0, which grows, then comes a gap, then the
	 * progress panel in row 2.
	 */
	protected JComponent createContent() {
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.nextResizeColumnIndex();
		builder.nextResizeRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRowIndex();
		builder.add(controller2.getTreeModel().getComponent(), 0, 0);
		builder.add(progressModel.getComponent(), 2, 0);
		return builder.build();
	}

	protected JMenuBar createMenuBar() {
		return menuManager.createMenuBar(getDialog());
	}

	protected JComponent createToolBar() {
		return menuManager.createToolBar();
	}

	public DoubleValueListener getSelectionModel() {
		return frameView;
	}

	public CheckableSource getLockState() {
		return frameView;
	}

	/**
	 * Saves the current cursor before switching to the wait cursor, shows a please-wait message
	 * and disables the menus until hide.
	 */
	public void show() {
		BaseFrame frame = getDialog();
		previousCursor = frame.getCursor();
		frameView.report(Messages.withSpacedEllipsis("Please wait"));
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		menuManager.setActive(false);
	}

	public void hide() {
		getDialog().setCursor(previousCursor);
		// Clears the progress message and re-enables the menus that show turned off.
		frameView.reset();
		menuManager.setActive(true);
	}

	// The Lockable pair (the main frame's names): lock is show, unlock is hide.
	public void lock() {
		show();
	}

	public void unlock() {
		hide();
	}

	public Entry create(final Handler3 path, final boolean flag) {
		return context.getEntry(path, flag);
	}

	/**
	 * Resolves the entry into the cache first and then reads it back. The true flag is passed to
	 * create.
	 */
	public Entry createFor(final Handler3 handler, final Handler3 target, final boolean flag, final ActionSource taskRunner) {
		actionState.canResolve(handler, target, flag, taskRunner);
		return context.getEntry(handler, true);
	}

	public Handler3 getRevision() {
		return controller2.getHandler();
	}

	public void updateTitle(final Handler3 handler, final Long revision) {
		// A null handler gives a title with no name part.
		getDialog().setTitle(RepositoryBrowserStrings.getTitle(handler != null ? handler.getName() : null, revision));
	}

	protected void onOpen() {
		BaseFrame frame = getDialog();
		frame.setTitle(RepositoryBrowserStrings.getTitle(null, null));
		progressModel.installIn(frame);
		Options settingsService = ScreenFitDialog.create(model.getConfiguration().getProject());
		// menuManager is first assigned here, before super.onOpen. createMenuBar, createToolBar,
		// show and hide all dereference it, so they depend on onOpen having run.
		menuManager = new RepositoryBrowserActions(this, frame, controller2, model.getConfiguration(), model.getRepository(), model, model, context, model.createStatusView(), settingsService);
		controller2.getTreeModel().showMessage(new ActionsExtension(menuManager.getResults()));
		controller2.getTreeModel().addListener(PopupMenuProvider.wrap(menuManager.createFilePopup()));
		// A tree popup is added only when a directory popup exists.
		if (menuManager.createDirectoryPopup() != null) {
			controller2.getTreeModel().addTreeListener(PopupProviders.forMenu(menuManager.createDirectoryPopup()));
		}

		// Actions are registered before the superclass finishes opening the frame.
		menuManager.register();
		super.onOpen();
	}

	/**
	 * The frame status is reset before the superclass closes; the menus and the event bus are
	 * disposed after it.
	 */
	protected void onClose() {
		frameView.reset();
		super.onClose();
		menuManager.unregister();
		eventBus.clear();
	}

	public boolean canClose(final boolean shuttingDown) {
		// An idle command queue closes at once; otherwise CommandQueueController decides, given
		// whether the application is shutting down.
		if (eventBus.isIdle()) {
			return true;
		}
		return CommandQueueController.canClose(shuttingDown, getDisplayer());
	}

	public ProgressHandler getFrameView() {
		return frameView;
	}

	public void open(final Handler3 handler, final String description, final RepositoryPath status) {
		controller2.refresh(handler, status, null, description);
	}

	public void editSettings() {
		// Must run on the event dispatch thread.
		EdtCheck.assertEdt();

		RepositoryProfilesContext connectionSettings = listener.getWorkspace();
		OptionsPanel panel = new OptionsPanel(eventBus, connectionSettings, getDisplayer());
		if (!MessageDialogs.showDialog(panel, getDisplayer()))
			return;

		// After OK, the chosen profile is opened with its location, and its text encoding is
		// passed as the description. It is then recorded as the recent profile. A null profile
		// passes nulls through.
		RepositoryConfig repositoryConfig = panel.getSettings();
		open(repositoryConfig != null ? repositoryConfig.getLocation() : null,
				repositoryConfig != null ? repositoryConfig.getTextFileEncoding() : null, null);
		connectionSettings.getSecondaryCache().setRecentProfile(repositoryConfig);
	}
}
