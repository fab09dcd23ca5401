package talvatra;

import java.awt.Component;

/**
 * Measures the component's minimum height.
 */
final class MinHeightMeasure implements ComponentSizer {
    public int measure(Component component) {
        return component.getMinimumSize().height;
    }
}
