/*
 * Callback that handles a comparison between a location and a history node.
 */
package talvatra;

public interface ComparisonHandler {
  void handle(RepositoryLocation repository, Handler3 from, HistoryNode2 to,
      AnnotateService annotateService);
}
