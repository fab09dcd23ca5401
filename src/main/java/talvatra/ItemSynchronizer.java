/*
 * Makes the working properties of one entry match a given collection of properties. execute reads
 * the current WORKING properties into a map by name and sets each given property whose value
 * differs or is absent. If asked, it also clears every existing property not named in the
 * collection. Finally it selects the working copy directory of the entry through the callbacks.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class ItemSynchronizer implements CommandHandler {
  private final ChangeEntry2 target;
  private final Collection items;
  private final boolean removeUnlisted;


  public ItemSynchronizer(ChangeEntry2 target, Collection items, boolean removeUnlisted) {
    Guard.requireNonNull(target);
    Guard.requireNonNull(items);

    this.target = target;
    // Copied into a set, so later changes to the caller's collection do not affect this handler
    // and equal elements collapse into one.
    this.items = new HashSet(items);
    this.removeUnlisted = removeUnlisted;
  }


  public void execute(Context context, ClientHolder client, ChangeObserver notify, Callbacks callbacks,
                      DoubleValueListener progress, CancelToken cancelHandler) throws SVNException {
    Map map = buildStatusMap(target, context, notify, progress, client);

    Set set = new HashSet();

    for (Iterator i = items.iterator(); i.hasNext();) {
      SvnProperty property = (SvnProperty) i.next();
      String name = property.getName();
      set.add(name);

      SvnProperty current = (SvnProperty) map.get(name);
      // A property already holding the same value is skipped, so it triggers no write.
      if (current != null && CompareUtils.equalsNullSafe(current.getValue(), property.getValue()))
        continue;

      SetPropertyOperation.setProperty(target, property, context, client, notify, progress);
    }

    if (removeUnlisted) {
      // delete the existing properties that are not part of the given collection
      Set set1 = new HashSet(map.keySet());
      set1.removeAll(set);

      for (Iterator i = set1.iterator(); i.hasNext();) {
        String name = (String) i.next();
        // A null value is what clears the property here; for example existing {a, b} with items
        // {a} clears b.
        SetPropertyOperation.setProperty(target, SvnProperty.create(name, null, false), context, client, notify, progress);
      }
    }

    callbacks.select(asWorkingCopy(target));
  }


  private Map buildStatusMap(ChangeEntry2 entry, Context context, ChangeObserver notify, DoubleValueListener progress,
                                    ClientHolder client) {
    Map map = new HashMap();
    for (Iterator i = PropertyFetcher.getProperties(entry, SVNRevision.WORKING, context, client, notify, progress).iterator(); i.hasNext();) {
      SvnProperty property = (SvnProperty) i.next();
      // Each name maps to the last property returned with that name.
      map.put(property.getName(), property);
    }
    return map;
  }

  private RepositoryPath asWorkingCopy(ChangeEntry2 entry) {
    // A file resolves to its parent directory; any other entry must be a RepositoryPath, or the
    // cast fails.
    return entry instanceof FilePath ? entry.getParent() : (RepositoryPath) entry;
  }
}
