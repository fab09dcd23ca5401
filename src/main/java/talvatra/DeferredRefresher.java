package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the status tree view up to date: requestRefresh() (the selection changed) reloads the
 * shown tree and scheduleRepaint() (an item changed) only repaints it, both later on the event
 * dispatch thread, one pending request at a time; beginRefresh() reloads it at once. A reload
 * first lets the listeners hear that nodes may have been added (they rebuild the shown tree's
 * directory and file lists from the scanned model), then reloads the view; after it they hear
 * whether nodes were removed or the root object replaced; after a repaint that the shown tree was
 * modified.
 */
public final class DeferredRefresher {
    private final FlagChange treeView;
    private final ObjectListProvider itemSource;
    private final List listeners = new ArrayList();

    private Object shownRoot;
    private Map shownObjects = Collections.EMPTY_MAP;
    private boolean refreshPending;
    private boolean repaintPending;

    public DeferredRefresher(FlagChange treeView, ObjectListProvider itemSource) {
        this.treeView = Guard.requireNonNull(treeView);
        this.itemSource = Guard.requireNonNull(itemSource);
    }

    public FlagChange getModel() {
        return treeView;
    }

    public synchronized void addListener(NodeChangeListener listener) {
        listeners.add(Guard.requireNonNull(listener));
    }

    public synchronized void removeListener(NodeChangeListener listener) {
        listeners.remove(listener);
    }

    public void requestRefresh() {
        synchronized (this) {
            if (refreshPending) {
                return;
            }
            refreshPending = true;
        }
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized (DeferredRefresher.this) {
                    refreshPending = false;
                }
                reload();
            }
        });
    }

    public void scheduleRepaint() {
        synchronized (this) {
            if (repaintPending) {
                return;
            }
            repaintPending = true;
        }
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized (DeferredRefresher.this) {
                    repaintPending = false;
                }
                treeView.getTree().repaint();
                treeView.getTable().repaint();
                fire(3);
            }
        });
    }

    public void beginRefresh() {
        EdtCheck.runOnEdt(new Runnable() {
            public void run() {
                reload();
            }
        });
    }

    private void reload() {
        EdtCheck.assertEdt();
        fire(0);
        final Object root = treeView.getSelectedObject();
        if (root != null) {
            treeView.setSelectionPath(root, treeView.isAutoExpand(), false);
        }

        final Map objects = collectShownObjects();
        final boolean replaced = shownRoot != null && root != null && shownRoot != root;
        boolean removed = false;
        for (Iterator it = shownObjects.keySet().iterator(); it.hasNext();) {
            if (!objects.containsKey(it.next())) {
                removed = true;
                break;
            }
        }
        shownRoot = root;
        shownObjects = objects;

        if (replaced) {
            fire(2);
        }
        if (removed) {
            fire(1);
        }
    }

    private Map collectShownObjects() {
        final ValueWrapper rootNode = treeView.getSelectedNode();
        if (rootNode == null) {
            return Collections.EMPTY_MAP;
        }
        final Map objects = new IdentityHashMap();
        for (Iterator it = new TreeIterator(rootNode); it.hasNext();) {
            final Object node = it.next();
            if (node instanceof ValueWrapper) {
                objects.put(((ValueWrapper) node).getValue(), Boolean.TRUE);
            }
        }
        return objects;
    }

    private void fire(int kind) {
        final List copy;
        synchronized (this) {
            copy = new ArrayList(listeners);
        }
        for (Iterator it = copy.iterator(); it.hasNext();) {
            final NodeChangeListener listener = (NodeChangeListener) it.next();
            if (kind == 0) {
                listener.nodeAdded(treeView);
            } else if (kind == 1) {
                listener.nodeRemoved(treeView);
            } else if (kind == 2) {
                listener.nodeReplaced(treeView);
            } else {
                listener.nodeModified(treeView);
            }
        }
    }
}
