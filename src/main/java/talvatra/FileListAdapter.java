/*
 * Exposes a list of ChangeItem objects as files, mapping each item's kind to a File through a
 * Context.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FileListAdapter extends AbstractFileList {
    private final List items;
    private final Context resolver;

    /**
     * Skips IGNORED items unless flag is true and drops items for which the context yields no
     * file; the result keeps the list's order. getFiles passes only its first flag on.
     */
    public static List collectFiles(List list, boolean flag, Context context) {
        List result = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            ChangeItem item = ((ChangeItem) iterator.next());
            if (!flag && item.getStatus() == WorkingCopyStatus2.IGNORED) continue;
            File file = context.toFile(item.getKind());
            if (file != null) result.add(file);
        }
        return result;
    }

    public FileListAdapter(List list, Context context) {
        items = list;
        resolver = context;
    }

    public List getFiles(boolean flag, boolean flag1) {
        return collectFiles(items, flag, resolver);
    }
}
