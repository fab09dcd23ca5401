package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A named group of components for the FocusGroupManager: focus is tracked on the focus components,
 * the enabled state on all components, the focus components included.
 */
public final class Event2 {
    private final String name;
    private final Set focusComponents;
    private final Set components;

    public Event2(String name, Set focusComponents, Set otherComponents) {
        this.name = name;
        this.focusComponents = Collections.unmodifiableSet(new HashSet(focusComponents));
        Set all = new HashSet(focusComponents);
        all.addAll(otherComponents);
        this.components = Collections.unmodifiableSet(all);
    }

    public Set getFocusComponents() {
        return focusComponents;
    }

    public Set getComponents() {
        return components;
    }

    public String toString() {
        return name;
    }
}
