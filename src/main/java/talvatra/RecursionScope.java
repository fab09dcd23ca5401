package talvatra;

/**
 * What the main window's Refresh reloads: the whole project, the selected directory, or the
 * selected directory recursively together with merged revisions and unversioned items.
 */
public final class RecursionScope extends NamedConstant implements Named {
    public static final RecursionScope ROOT = new RecursionScope("root", "Project Root");
    public static final RecursionScope SELECTED = new RecursionScope("selected", "Selected Directory");
    public static final RecursionScope SELECTED_RECURSIVE = new RecursionScope("selected-recursive", "Selected Directory (Recursive)");

    private final String label;

    private RecursionScope(String name, String label) {
        super(name);
        this.label = label;
    }

    /**
     * Returns the display label, not the stored name.
     */
    public String getName() {
        return label;
    }
}
