package talvatra;

import java.awt.Component;

/**
 * Computes one size value for a component.
 */
interface ComponentSizer {

    /**
     * Measures the given component.
     *
     * @param component to be measured
     * @return the size
     */
    int measure(Component component);
}
