package talvatra;

/**
 * Receives a finished revision graph: its location, root url, root node and the annotate service
 * it was built with.
 */
public interface HistoryEntryHandler {
  void dispatch(RepositoryLocation url, Handler3 rootUrl, HistoryNode2 node, AnnotateService store);
}
