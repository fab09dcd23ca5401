/*
 * Defines one constant per node status, each holding closed, open and selected icon variants cut
 * from a shared grid image, plus a text label. Instances register themselves by NodeState in a
 * static map during class initialization, so forStatus can look up the icon set for a node's
 * state. Private constants are reachable from outside only through forStatus.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public final class IconRegistry {
    private static final IconGrid iconGrid;
    private static final Map byStatus;
    public static final IconRegistry NORMAL;
    private static final IconRegistry IGNORED;
    private static final IconRegistry NESTED_ROOT;
    private static final IconRegistry CONFLICT;
    public static final IconRegistry MISSING;
    public static final IconRegistry UNVERSIONED;
    public static final IconRegistry MODIFIED;
    public static final IconRegistry ADDED;
    public static final IconRegistry REMOVED;
    public static final IconRegistry REPLACED;
    public static final IconRegistry DELETED;
    private static final IconRegistry OBSTRUCTED;
    public static final IconRegistry REMOTE;
    public static final IconRegistry UNSCANNED;
    private final Icon iconClosed;
    private final Icon iconOpen;
    private final Icon iconClosedSelected;
    private final Icon iconOpenSelected;
    private final String label;

    static {
        // The grid and map are created before any constant, since the constructor reads both.
        iconGrid = new IconGrid(Filter.getDirectoriesIcon(), 16, 16, 0);
        byStatus = new HashMap();
        NORMAL = new IconRegistry("normal", StatusIconIndex.NORMAL, NodeState.UNCHANGED);
        IGNORED = new IconRegistry("ignored", StatusIconIndex.IGNORED, NodeState.IGNORED);
        // Shares the ignored tiles but registers under its own state.
        NESTED_ROOT = new IconRegistry("nested-root", StatusIconIndex.IGNORED, NodeState.NESTED_ROOT);
        CONFLICT = new IconRegistry("conflict", StatusIconIndex.CONFLICT, NodeState.CONFLICT);
        MISSING = new IconRegistry("missing", StatusIconIndex.MISSING, NodeState.MISSING);
        UNVERSIONED = new IconRegistry("unversioned", StatusIconIndex.UNVERSIONED, NodeState.UNVERSIONED);
        MODIFIED = new IconRegistry("modified", StatusIconIndex.MODIFIED, NodeState.MODIFIED);
        ADDED = new IconRegistry("added", StatusIconIndex.ADDED, NodeState.ADDED);
        REMOVED = new IconRegistry("removed", StatusIconIndex.REMOVED, NodeState.REMOVED);
        REPLACED = new IconRegistry("replaced", StatusIconIndex.REPLACED, NodeState.REPLACED);
        // Reuses the "removed" label with the copied icon offset and is mapped to COPIED.
        DELETED = new IconRegistry("removed", StatusIconIndex.COPIED, NodeState.COPIED);
        // registered in the status map only
        new IconRegistry("historyScheduled", StatusIconIndex.HISTORY_SCHEDULED, NodeState.HISTORY_SCHEDULED);
        OBSTRUCTED = new IconRegistry("obstructed", StatusIconIndex.OBSTRUCTED, NodeState.OBSTRUCTED);
        new IconRegistry("incomplete", StatusIconIndex.INCOMPLETE, NodeState.INCOMPLETE);
        REMOTE = new IconRegistry("remote", StatusIconIndex.REMOTE, NodeState.REMOTE);
        // Passes no state, so forStatus never returns it and it is reachable only as a field.
        UNSCANNED = new IconRegistry("unscanned", StatusIconIndex.UNSCANNED, null);
    }

    public static IconRegistry forStatus(NodeState state) {
        // Returns null for any state that no constant registered.
        return (IconRegistry) byStatus.get(state);
    }

    private IconRegistry(String label, int offset, NodeState state) {
        // The first createTile argument picks the variant, 0 to 3 for closed, open, closed
        // selected and open selected, while the same offset is shared by all four.
        this.iconClosed = iconGrid.createTile(0, offset);
        this.iconOpen = iconGrid.createTile(1, offset);
        this.iconClosedSelected = iconGrid.createTile(2, offset);
        this.iconOpenSelected = iconGrid.createTile(3, offset);
        this.label = label;
        if (state != null) {
            // Fails if a second constant claims the same state, keeping the map one-to-one.
            Guard.checkCondition(byStatus.get(state) == null);
            byStatus.put(state, this);
        }
    }

    public String toString() {
        return label;
    }

    public Icon getIcon(boolean open) {
        // Shorthand for the unselected variant.
        return getIconFor(open, false);
    }

    public Icon getIconFor(boolean open, boolean selected) {
        if (selected)
            return open ? iconOpenSelected : iconClosedSelected;
        return open ? iconOpen : iconClosed;
    }
}
