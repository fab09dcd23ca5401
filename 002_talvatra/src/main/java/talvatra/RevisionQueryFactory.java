package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Builds queries over the repository locations of a set of nodes.
 */
final class RevisionQueryFactory implements QueryFactory {
  final String queryName;
  final BranchOptions context;
  final WorkingContext session;
  final ItemSource options;
  final BranchSpec listener;

  RevisionQueryFactory(String queryName,
                              BranchOptions context,
                              WorkingContext session,
                              ItemSource options,
                              BranchSpec listener) {
    this.queryName = queryName;
    this.context = context;
    this.session = session;
    this.options = options;
    this.listener = listener;
  }

  public ValueEditor createQuery(final Set nodes) {
    // Duplicate locations collapse, so the set can hold fewer entries than there are nodes.
    final Set startLocations = new HashSet(nodes.size());

    for (Iterator iterator = nodes.iterator(); iterator.hasNext(); ) {
      Node node = (Node) iterator.next();
      startLocations.add(node.getRepositoryLocation());
    }

    // Hands out the same set on every call, so any later change to it would be seen by the query.
    final FileSetSource revisionSpecSource = new FileSetSource() {
      protected Set fetchRevisions() {
        return startLocations;
      }
    };

    return new OptionsPanel2(queryName,
        context, session.getRepository(),
        options, listener, session.getListener(), revisionSpecSource);
  }
}
