/*
 * Fixed set of three display modes that choose whether branches, tags or both are listed. Each
 * carries a label, used as both its name and its string form, plus a description.
 */
package talvatra;

public final class BranchTagMode implements Named {

    public static final BranchTagMode BRANCHES_ONLY = new BranchTagMode(
        "Branches only", "If selected, only branches are shown.");
    public static final BranchTagMode TAGS_ONLY = new BranchTagMode(
        "Tags only", "If selected, only tags are shown.");
    public static final BranchTagMode BRANCHES_AND_TAGS = new BranchTagMode(
        "Branches and Tags", "If selected, branches and tags are shown.");

    private final String label;
    private final String description;

    /**
     * The constructor is private, so the three constants are the only instances and can be
     * compared by identity.
     */
    private BranchTagMode(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public String getName() {
        return label;
    }

    public String toString() {
        return label;
    }

    public String getDescription() {
        return description;
    }

}
