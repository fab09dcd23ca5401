/*
 * Holds an enabled flag and two stores captured at construction. On dispatch it hands itself, with
 * the call arguments, to a task queued on the event thread, and that task reads the captured
 * values back through the static accessors.
 */
package talvatra;

import java.util.Map;

/**
 * The static getters delegate to RevisionGraphActions. The package accessors expose the fields to
 * EntryUpdateTask.
 */
public final class SettingsAccess implements HistoryEntryHandler
{
	public static Map getSettingsMap()
    {
        return RevisionGraphActions.getActionMap();
    }

    public static DefaultKeymap getContext()
    {
        return RevisionGraphActions.getActionRegistry();
    }

    public static MenuContainer getQuota()
    {
        return RevisionGraphActions.getMenuBar();
    }

	private final SettingsStore2 service;
	private final ChangeEntry2 store;
	private final boolean enabled;

    public SettingsAccess(final boolean enabled, final SettingsStore2 service, final ChangeEntry2 store)
	{
        this.store = store;
        this.enabled = enabled;
        this.service = service;
    }

	/**
	 * The update runs through EdtCheck.runLaterOnEdt as an EntryUpdateTask.
	 */
	public void dispatch(final RepositoryLocation url, final Handler3 rootUrl, final HistoryNode2 node, final AnnotateService store)
	{
		// dispatch returns before the task runs, but the fields are final, so the task reads the
		// constructor values whenever it runs.
		EdtCheck.runLaterOnEdt(new EntryUpdateTask(this, url, rootUrl, node, store));
	}

	static boolean isEnabled(SettingsAccess ad)
	{
		return ad.enabled;
	}

	static SettingsStore2 serviceOf(SettingsAccess ad)
	{
		return ad.service;
	}

	static ChangeEntry2 storeOf(SettingsAccess ad)
	{
		return ad.store;
	}

}
