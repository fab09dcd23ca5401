package talvatra;

/**
 * Context of a view, giving access to its status model, preferences, workspace and commands.
 */
public interface ViewContext extends ChangeBase {
	public SelectionState2 getStatusModel();

	public Event getPreferences();

	public CommandContext getTreeSelection();

	public void showMessage(String message);

	public TreeItem createOperation(boolean recursive);

	public ModelSource getWorkspace();

	public Cache getBrowser();

	public void runCommand(AbstractChangeHandler command);

	public void register(AbstractChangeHandler command);

	// The forms other files call, each the member of the same meaning above.
	default CommandContext getCurrent() { return getTreeSelection(); }

	default TreeItem getSelection(boolean forceSelection) { return createOperation(forceSelection); }

	default SelectionState2 getSelection() { return getStatusModel(); }

	default Event getProvider() { return getPreferences(); }
}
