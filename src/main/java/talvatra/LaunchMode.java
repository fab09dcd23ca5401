/*
 * Defines three named launch modes and collects them, in declaration order, in a read-only list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defines the launch modes: off, command line or custom.
 */
public final class LaunchMode extends NamedConstant {
    /**
     * The registry and its view must be declared above the constants: static fields initialize in
     * order, and each constructor adds itself to registry.
     */
    private static final List registry = new ArrayList();

    public static final List values = Collections.unmodifiableList(registry);

    public static final LaunchMode OFF = new LaunchMode("off");
    public static final LaunchMode COMMAND_LINE = new LaunchMode("command-line");
    public static final LaunchMode CUSTOM = new LaunchMode("custom");

    private LaunchMode(String name) {
        super(name);
        registry.add(this);
    }
}
