package talvatra;

/**
 * A factory interface for the pane group and for the pair providers built from a data provider.
 */
public interface ViewFactory2 {

	PaneGroup paneGroup();

	PairProvider createPair(final DataProvider provider, final ViewBridge bridge);
}
