/*
 * Holds a copied list of entries and a copied set of selection groups, plus fixed filter,
 * repository and URL values and a settable label and comment. groupEntries uses the group set to
 * split a set of files into one new group per selection group.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChangeSetGroup {
  private final List entries;
  private final Set revisionSet;
  private final RevisionId filter;
  private final RepositoryPath repository;
  private final Handler3 url;

  private String label;
  private String comment;

  public ChangeSetGroup(List entries, Set revisionSet, RevisionId filter, RepositoryPath repository, Handler3 url) {
    this.filter = filter;
    this.repository = repository;
    this.url = url;

    // Both collections are copied, so later changes to the caller's set or list do not reach this
    // object.
    this.revisionSet = new HashSet(revisionSet);
    this.entries = new ArrayList(entries);
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public List getEntries() {
    return entries;
  }

  public RevisionId getFilter() {
    return filter;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public RepositoryPath getRepository() {
    return repository;
  }

  public Handler3 getUrl() {
    return url;
  }

  /**
   * Splits files by the selection group that holds each entry and returns one group per known
   * group, including empty ones.
   */
  public List groupEntries(KeyedEntrySet files, String path) {
    Map entryToGroup = new HashMap();
    Map groupToFileSet = new HashMap();

    // Builds a reverse index from entry to group; if an entry sits in two groups, whichever is
    // iterated last wins.
    for (Iterator i = revisionSet.iterator(); i.hasNext();) {
      SelectionGroup2 group = (SelectionGroup2) i.next();
      for (Iterator j = group.getEntries().iterator(); j.hasNext();) {
        entryToGroup.put(j.next(), group);
      }
      // Every group starts with an empty set, so groups that receive no files still appear in the
      // result.
      groupToFileSet.put(group, new KeyedEntrySet());
    }

    for (Iterator i = files.iterator(); i.hasNext();) {
      // Each file must belong to some group; otherwise both lookups yield null and the add throws
      // NullPointerException.
      CollectionFactory entry = (CollectionFactory) i.next();
      ((KeyedEntrySet) groupToFileSet.get(entryToGroup.get(entry))).add(entry);
    }

    List result = new ArrayList();

    // Result order follows HashMap iteration and is not stable.
    for (Iterator i = groupToFileSet.keySet().iterator(); i.hasNext();) {
      SelectionGroup2 group = (SelectionGroup2) i.next();
      result.add(SelectionGroup2.withEntries(group, (KeyedEntrySet) groupToFileSet.get(group), path));
    }

    return result;
  }
}
