package talvatra;

import java.util.Set;

/**
 * Immutable name, menu structure and option set.
 */
final class NamedConfig implements Named {
    private final String name;
    private final MenuStructure config;
    private final Set options;

    private NamedConfig(String name, MenuStructure config, Set options) {
        this.name = name;
        this.config = config;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    static MenuStructure getConfig(NamedConfig namedConfig) {
        return namedConfig.config;
    }

    static Set getOptions(NamedConfig namedConfig) {
        return namedConfig.options;
    }

    /**
     * The marker is ignored and only makes this constructor reachable from outside.
     */
    NamedConfig(String name, MenuStructure config, Set options, EmptyMarker2 marker) {
        this(name, config, options);
    }
}
