/*
 * Builds the actions, menus and toolbar for a change report window. A static initializer fills one
 * shared keymap with the compare actions, the five file actions and the frame actions, then builds
 * the menu bar model from it once. Each instance takes its key bindings from the working copy
 * view's menu builder and binds the close action to its own frame. It then passes those bindings
 * whenever it builds a toolbar, popup menu or menu bar. The initializer's order matters:
 * buildMenuBar reads actionSet, so every register call has to come before it.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public final class ChangeReportActions extends ObservedQuery {

	public final static ActionId fileCompare = ActionId.of("file-compare");

	public final static ActionId fileRevert = ActionId.of("file-revert");

	public final static ActionId fileLog = ActionId.of("file-log");

	public final static ActionId fileMoveToChangeset = ActionId.of("file-move-to-changeset");

	public final static ActionId fileEditChangeset = ActionId.of("file-edit-changeset");

	private static final DefaultKeymap actionSet;

	private static final MenuContainer menuBar;

	static {

		// The map starts with the compare actions, which the Edit, View and Go To menus below draw
		// on, and the file actions are added to it.
		actionSet = CompareActions.createActionMap();

		// Compare has no shortcut.
		actionSet.register(fileCompare, null, "Compare", "Compare the selected file.",
				true);

		// Revert and Log pair Z and L with the platform accelerator modifier, while the move
		// action reuses the change-set delete keystroke.
		actionSet.register(fileRevert, KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyModifiers.acceleratorModifier),
				RevertLabels.getRevertMenuTitle(), RevertLabels.getRevertTooltip(), true);

		actionSet.register(fileLog, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyModifiers.acceleratorModifier),
				"Log", "Show log for selected file.", true);

		actionSet.register(fileMoveToChangeset, ChangeSetActions.deleteKeyStroke,
				ChangeSetStrings.getMoveToChangeSetLabel(), ChangeSetStrings.getMoveToChangeSetTooltip(), true);

		actionSet.register(fileEditChangeset, null,
				ChangeSetStrings.getEditPropertiesLabel(), ChangeSetStrings.getEditChangeSetTooltip(), true);

		// Registers the frame actions, including the close action used by the File menu.
		PersistentFrame.registerActions(actionSet);

		// Runs last in the initializer, because the File menu adds fileEditChangeset and the close
		// action, which must already be registered.
		menuBar = buildMenuBar();
	}

	public static MenuContainer getMenuBarModel() {
		return menuBar;
	}

	public static DefaultKeymap getActionSet() {
		return actionSet;
	}

	/**
	 * Returns the default keystrokes of the shared set, so every instance gets the same map.
	 */
	public static Map getActionMap() {
		return actionSet.getDefaultKeyStrokes();
	}

	private final CompareActions reportModel;

	public ChangeReportActions(final KeyedHandlerRegistry provider,
							   final BaseFrame frame,
							   final WorkingCopyView controller,
							   final Resolver models,
							   final ViewContext3 lists2) {
		// All instances share the static action set.
		super(actionSet, provider, models, lists2.getMenuItemConsumer());

		// These bindings are passed to each toolbar, popup and menu bar that this instance builds.
		reportModel = controller.getMenuBuilder();
		// Each instance binds the close action to its own frame.
		reportModel.bind(PersistentFrame.closeAction, frame.getCloseAction());
	}

	public SelectionState getReportModel() {
		return reportModel.getPanelSettings();
	}

	/**
	 * Creates a toolbar with the whitespace, navigation and file actions.
	 */
	public JComponent createReportPanel() {
		// The empty label marks this builder as a toolbar source rather than a titled menu.
		ViewController builder = actionSet.createKeyBinding("");
		builder.add(CompareActions.editIgnoreWhitespaceKey);
		builder.addSeparator();
		builder.add(CompareActions.gotoPreviousDiffKey);
		builder.add(CompareActions.gotoNextDiffKey);
		builder.add(CompareActions.viewRecursivelyKey);
		builder.addSeparator();
		builder.add(fileCompare);
		builder.add(fileRevert);
		builder.add(fileLog);

		ToolBarBuilder toolBar = ToolBarBuilder.horizontal("change-report");
		// The toolbar is filled with the listed ids, resolved against this instance's bindings.
		builder.build().addDynamicItems(toolBar, reportModel.getKeyBindings());

		return toolBar.getComponent();
	}

	public JPopupMenu createPopupMenu() {
		// Unlike the File menu, the popup leaves out the edit-changeset action and the close
		// action.
		ViewController builder = actionSet.createKeyBinding(MenuLabels.file());
		builder.add(fileCompare);
		builder.add(fileRevert);
		builder.add(fileLog);
		builder.addSeparator();
		builder.add(fileMoveToChangeset);

		JMenu menu = builder.build().createMenu(reportModel.getKeyBindings(), null);
		// Null when the builder produces no menu.
		return menu != null ? menu.getPopupMenu() : null;
	}

	public JMenuBar getMenuBar(final BaseFrame frame) {
		// Builds from the single shared model, but passes this instance's bindings and a new event
		// handler from the given frame.
		return menuBar.createMenuBar(reportModel.getKeyBindings(), frame.createEventHandler());
	}

	private static MenuContainer buildMenuBar() {
		MenuContainer menuBar = new MenuContainer("Change Report");
		menuBar.add(buildFileMenu());
		menuBar.add(CompareActions.createToolBar(MenuLabels.edit(), actionSet));
		menuBar.add(CompareActions.createViewToolBar(MenuLabels.view(), actionSet));
		menuBar.add(CompareActions.createNavigationToolBar(MenuLabels.goTo(), actionSet));
		menuBar.add(buildWindowMenu(actionSet));
		// The model is finished once and then shared by every window.
		menuBar.finish();

		return menuBar;
	}

	private static MenuStructure buildFileMenu() {
		ViewController fileMenuBuilder = actionSet.createKeyBinding(MenuLabels.file());

		fileMenuBuilder.add(fileCompare);
		fileMenuBuilder.add(fileRevert);
		fileMenuBuilder.add(fileLog);
		fileMenuBuilder.addSeparator();
		fileMenuBuilder.add(fileMoveToChangeset);
		fileMenuBuilder.add(fileEditChangeset);
		fileMenuBuilder.addSeparator();
		fileMenuBuilder.add(PersistentFrame.closeAction);

		return fileMenuBuilder.build();
	}

	private static MenuStructure buildWindowMenu(final DefaultKeymap actionSet) {
		ViewController windowBuilder = actionSet.createKeyBinding(MenuLabels.window());
		// The window menu holds only a placeholder, filled in under the "window" key.
		windowBuilder.addPlaceholder("window");
		return windowBuilder.build();
	}
}
