/*
 * A closed set of notification kinds with one shared instance each; the private constructor allows
 * no others, so instances can be compared with ==, and toString returns the name.
 */
package talvatra;

public final class NotifyAction {
    /**
     * Names of the commit and update kinds are hyphenated lower case, e.g. updateModified prints
     * as update-modified.
     */
    public static final NotifyAction add = new NotifyAction("add");
    public static final NotifyAction commitAdded = new NotifyAction("commit-added");
    public static final NotifyAction commitDeleted = new NotifyAction("commit-deleted");
    public static final NotifyAction commitModified = new NotifyAction("commit-modified");
    public static final NotifyAction commitReplaced = new NotifyAction("commit-replaced");
    public static final NotifyAction removed = new NotifyAction("removed");
    public static final NotifyAction locked = new NotifyAction("locked");
    public static final NotifyAction modified = new NotifyAction("modified");
    public static final NotifyAction revert = new NotifyAction("revert");
    public static final NotifyAction resolved = new NotifyAction("resolved");
    public static final NotifyAction unlocked = new NotifyAction("unlocked");
    public static final NotifyAction updateAdd = new NotifyAction("update-add");
    public static final NotifyAction updateDelete = new NotifyAction("update-delete");
    public static final NotifyAction updateModified = new NotifyAction("update-modified");

    private final String name;

    private NotifyAction(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

}
