/*
 * Fixed set of file status kinds, each with an id, a display label and an icon. The constructor is
 * private, so these constants are the only instances and can be compared by identity.
 */
package talvatra;

import javax.swing.Icon;

public final class StatusType {

    public static final StatusType ADDED = new StatusType("added", "Added", StatusIcon.ADDED.getIcon());
    public static final StatusType COPIED = new StatusType("copied", "Copied", StatusIcon.COPIED.getIcon());
    public static final StatusType MODIFIED = new StatusType("modified", "Modified", StatusIcon.MODIFIED.getIcon());
    public static final StatusType MISSING = new StatusType("missing", "Missing", StatusIcon.MISSING.getIcon());
    /**
     * MOVED reuses the copied icon, and REMOVED uses the deleted icon.
     */
    public static final StatusType MOVED = new StatusType("moved", "Moved", StatusIcon.COPIED.getIcon());
    public static final StatusType REMOVED = new StatusType("removed", "Removed", StatusIcon.DELETED.getIcon());
    public static final StatusType REPLACED = new StatusType("replaced", "Replaced", StatusIcon.REPLACED.getIcon());
    public static final StatusType UNCHANGED = new StatusType("unchanged", "Unchanged", StatusIcon.UNCHANGED.getIcon());
    public static final StatusType UNVERSIONED = new StatusType("unversioned", "Unversioned", StatusIcon.UNVERSIONED.getIcon());

    private final String id;
    private final String label;
    private final Icon icon;

    private StatusType(final String id, final String label, final Icon icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    /**
     * Returns the lowercase id, not the label; getLabel gives the display text.
     */
    public String toString() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }


    public Icon getIcon() {
        return this.icon;
    }

}
