package talvatra;

import java.awt.Component;

/**
 * Measures the component's minimum width.
 */
final class MinWidthMeasure implements ComponentSizer {
    public int measure(Component component) {
        return component.getMinimumSize().width;
    }
}
