/*
 * Adapts the sources of a compare panel to RepositoryContext3, answering URL, label, credential
 * and entry queries from the base, head and diff sources and the view session.
 */
package talvatra;

class WorkingCopyContext implements RepositoryContext3 {
  final RepositoryNode2 baseSource;
  final RepositoryNode2 headSource;
  final RevisionedItem diffSource;
  final NodeLabelProvider nodeSource;
  final ViewContext2 session;
  final ComparePanel context;
  
  WorkingCopyContext(ComparePanel owner, RepositoryNode2 base, RepositoryNode2 head, 
      RevisionedItem diff, NodeLabelProvider labels, ViewContext2 view) {
    this.context = owner;
    this.baseSource = base;
    this.headSource = head;
    this.diffSource = diff;
    this.nodeSource = labels;
    this.session = view;
  }
  
  public Handler3 getRepositoryUrl() {
    try {
      // The base source is used when it has a revision; otherwise the head source's peg target is
      // used. A missing peg or an ItemException yields null.
      if (baseSource.getRevision() != null) {
        PegRevision peg = baseSource.getPegRevision();
        return peg != null ? peg.getTarget() : null;
      }
      PegRevision peg = headSource.getPegRevision();
      return peg != null ? peg.getTarget() : null;
    } catch (ItemException e) {
      return null;
    }
  }
  
  public Handler3 getWorkingUrl() {
    return diffSource != null ? diffSource.getRevision() : null;
  }
  
  public NodeLabelProvider getSettings() {
    return nodeSource;
  }
  
  public Access getCredentials() {
    return session.getResolver().getModel();
  }
  
  public PathMapping findEntry(Handler3 url) {
    // Looks the URL up in the diff source with the true flag as given; a missing diff source or a
    // missing entry gives null.
    Entry entry = 
        diffSource != null ? diffSource.lookupEntry(url, true) : null;
    return entry != null ? entry.getLayout() : null;
  }
}
