package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Files of the whole working copy, read from the scanned state that is set before the export
 * asks for them.
 */
final class FileCollector extends AbstractFileList {
    private final Context context;
    private SynchronizedModel state;

    public FileCollector(Context context) {
        this.context = (Context) Guard.requireNonNull(context);
    }

    public void setContext(SynchronizedModel state) {
        this.state = state;
    }

    public List getFiles(boolean includeIgnored, boolean includeIgnoredDirectories) {
        Guard.requireNonNull(state);
        List items = new ArrayList();
        collectItems(state.getModel(), state, items);
        return FileListAdapter.collectFiles(items, includeIgnored, context);
    }

    private static void collectItems(ChildProvider model, Fetcher node, List items) {
        items.addAll(model.getParents(node));
        for (Iterator i = model.getChildren(node).iterator(); i.hasNext();) {
            collectItems(model, (Fetcher) i.next(), items);
        }
    }
}
