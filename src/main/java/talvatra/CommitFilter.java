package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Status filter of a commit: records the externals met while the committables are collected, and
 * splits a commit request so that the entries inside each external are committed in a request of
 * their own, against the external's repository.
 */
public final class CommitFilter extends AbstractCache {
  private final Map externals = new HashMap();

  public CommitFilter(Context context) {
    super(context);
  }

  public void onStatus(ChangeEntry2 path, ExternalStatus status) {
    if (status.getContentsStatus() == SVNStatusType.STATUS_EXTERNAL) {
      externals.put(path.getPath(), status);
    }
  }

  /**
   * One request for the entries outside every external, and one for each external holding
   * entries; an entry goes to the innermost external that holds it.
   */
  public Collection splitRequest(SelectionGroup2 request, ClientHolder client) throws SVNException {
    KeyedEntrySet rest = new KeyedEntrySet();
    Map split = new HashMap();
    for (Iterator i = request.getSelectionOptions().iterator(); i.hasNext();) {
      CollectionFactory entry = (CollectionFactory) i.next();
      String owner = findExternal(entry.createRoot().getPath());
      if (owner == null) {
        rest.add(entry);
        continue;
      }
      KeyedEntrySet set = (KeyedEntrySet) split.get(owner);
      if (set == null) {
        set = new KeyedEntrySet();
        split.put(owner, set);
      }
      set.add(entry);
    }

    List result = new ArrayList();
    result.add(SelectionGroup2.withEntries(request, rest, request.getPath().getPath()));
    for (Iterator i = split.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      ExternalStatus status = (ExternalStatus) externals.get(e.getKey());
      result.add(SelectionGroup2.create(RepositoryPath.fromString((String) e.getKey()), (KeyedEntrySet) e.getValue(),
          request.getActions(), request.getSelected(), request.getRevision(), getRoot(status), getUrl(status)));
    }
    return result;
  }

  private String findExternal(String path) {
    String found = null;
    for (Iterator i = externals.keySet().iterator(); i.hasNext();) {
      String external = (String) i.next();
      if ((path.equals(external) || path.startsWith(PathSlashUtils.withTrailingSlash(external)))
          && (found == null || external.length() > found.length())) {
        found = external;
      }
    }
    return found;
  }

  /**
   * The repository root of the item, or null when it has no entry.
   */
  public static Handler3 getRoot(ExternalStatus status) throws SVNException {
    SVNEntry entry = status != null ? status.getEntry() : null;
    return entry != null && entry.getRepositoryRoot() != null ? Handler3.fromEncodedUrl(entry.getRepositoryRoot()) : null;
  }

  /**
   * The URL of the item, or null when it has none.
   */
  public static Handler3 getUrl(ExternalStatus status) throws SVNException {
    return status != null && status.getURL() != null ? Handler3.fromSvnUrl(status.getURL()) : null;
  }
}
