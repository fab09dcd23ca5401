/*
 * Three ordered refresh levels, with status above commands above none, compared by their numeric
 * level.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RefreshLevel extends NamedConstant {
    private RefreshLevel(String name, int level) {
        super(name);
        this.level = level;
    }

    /**
     * True when the first level is at or above the second. For example, isAtLeast(status,
     * commands) is true and isAtLeast(none, commands) is false.
     */
    public static boolean isAtLeast(RefreshLevel level1, RefreshLevel level2) {
        return level1.level >= level2.level;
    }

    public static final RefreshLevel status = new RefreshLevel("status", 2);
    public static final RefreshLevel commands = new RefreshLevel("commands", 1);
    public static final RefreshLevel none = new RefreshLevel("none", 0);
    /**
     * Listed from highest to lowest, and the list cannot be modified.
     */
    public static final List all = Collections.unmodifiableList(Arrays.asList(new RefreshLevel[]{
        status, commands, none
    }));
    private final int level;

}
