/*
 * Fixed set of startup choices, each with a key passed to NamedConstant and a display label that
 * getName returns. The constructor is private, so the three constants here are the only instances.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StartupMode extends NamedConstant implements Named {

    public static final StartupMode DO_NOTHING = new StartupMode("do-nothing", "Do nothing");
    public static final StartupMode SHOW_WELCOME_DIALOG = new StartupMode("show-welcome-dialog", "Show Welcome dialog");
    public static final StartupMode OPEN_LAST_PROJECT = new StartupMode("open-last-project", "Open last project");

    /**
     * Read-only list of all three modes, in declaration order.
     */
    public static final List ALL = Collections.unmodifiableList(Arrays.asList(
            StartupMode.DO_NOTHING,
            StartupMode.SHOW_WELCOME_DIALOG,
            StartupMode.OPEN_LAST_PROJECT
    ));

    private final String label;

    private StartupMode(String key, String label) {
        super(key);
        this.label = label;
    }

    public String getName() {
        return label;
    }
}
