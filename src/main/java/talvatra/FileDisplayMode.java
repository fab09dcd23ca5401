/*
 * Fixed set of three file display modes, each with an internal name and a user-facing label. Each
 * constructor call appends the new instance to REGISTRY. ALL is a read-only view of that list, so
 * it holds the modes in declaration order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileDisplayMode extends NamedConstant implements Named {
    private static final List REGISTRY = new ArrayList();
    public static final List ALL;

    static {
        // ALL wraps the same list and does not copy it, so it also shows the constants added by
        // the initialisers that run after this block.
        ALL = Collections.unmodifiableList(REGISTRY);
    }

    public static final FileDisplayMode NO_FILE = new FileDisplayMode("no-file", "No file");
    public static final FileDisplayMode BINARY_FILE = new FileDisplayMode("binary-file", "Binary files");
    public static final FileDisplayMode EVERY_FILE = new FileDisplayMode("every-file", "Every file");
    private final String displayName;

    private FileDisplayMode(String name, String displayName) {
        super(name);
        this.displayName = displayName;
        REGISTRY.add(this);
    }

    /**
     * Returns the user-facing label, not the internal name passed to NamedConstant.
     */
    public String getName() {
        return displayName;
    }
}
