/*
 * Copies each tab of the source into one PathListSettings holding the tab's message, its item
 * paths, and its dirty and locked flags, then stores that list on the target. A null source yields
 * an empty list instead.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Converts the tabs of a {@link WorkingCopy2} into {@link talvatra.PathListSettings}s of a {@link DefaultPersistable}.
 */
public final class LockInfoConverter {

  public static void convertLocks(Notifier source, DefaultPersistable target) {
    if (source == null) {
      target.setChangeSets(Collections.EMPTY_LIST);
      return;
    }

    List changeSets = new ArrayList();

    for (Filter2 tab : (List<Filter2>) source.getTabs()) {

      // A set, so items sharing a path are stored once.
      Set paths = new HashSet();
      for (ChangeItem item : (Set<ChangeItem>) tab.getItems()) {
        paths.add(item.getSvnTarget().getPath());
      }

      changeSets.add(new PathListSettings(tab.getMessage(), paths, tab.isDirty(), tab.isLocked()));

    }

    target.setChangeSets(changeSets);
  }

}
