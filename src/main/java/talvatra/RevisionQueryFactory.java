/*
 * Builds a filter editor for a set of nodes. It gathers the nodes' sources and wraps them,
 * together with this factory, in a FileSetSource. It passes that, along with the stored query
 * name, context, options and listener and the session's repository and settings, to an
 * OptionsPanel2.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class RevisionQueryFactory implements SetFilterFactory {
  final String queryName;
  final ViewContext2 context;
  final ModelSource session;
  final ItemSource options;
  final RevisionSource listener;

  RevisionQueryFactory(String queryName,
                              ViewContext2 context,
                              ModelSource session,
                              ItemSource options,
                              RevisionSource listener) {
    this.queryName = queryName;
    this.context = context;
    this.session = session;
    this.options = options;
    this.listener = listener;
  }

  public ValueEditor createFilter(final Set nodes) {
    final Set startLocations = new HashSet(nodes.size());

    // Each element must be a Node, and nodes with equal sources collapse to one entry in the set.
    for (Iterator iterator = nodes.iterator(); iterator.hasNext(); ) {
      Node node = (Node) iterator.next();
      startLocations.add(node.getSource());
    }

    final FileSetSource revisionSpecSource = new FileSetSource(this, startLocations);

    return new OptionsPanel2(queryName,
        context, session.getRepository2(),
        options, listener, session.getSettings(), revisionSpecSource);
  }
}
