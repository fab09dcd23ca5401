package talvatra;

/**
 * Places an action may be offered in; the action registry groups its actions by these kinds.
 */
public final class ActionKind {
    public static final ActionKind MAIN_MENU = new ActionKind("main menu");
    public static final ActionKind POPUP = new ActionKind("popup");
    public static final ActionKind TOOLBAR = new ActionKind("toolbar");

    private final String name;

    private ActionKind(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
