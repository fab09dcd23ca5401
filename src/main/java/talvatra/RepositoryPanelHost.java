package talvatra;

/**
 * The page that holds a ViewPanel: it receives the connection check's progress and owns the
 * location editor.
 */
interface RepositoryPanelHost extends ModelListener, LocationListener {
}
