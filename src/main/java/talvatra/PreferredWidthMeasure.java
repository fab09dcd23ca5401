package talvatra;

import java.awt.Component;

/**
 * Measures the component's preferred width.
 */
final class PreferredWidthMeasure implements ComponentSizer {
    public int measure(Component component) {
        return component.getPreferredSize().width;
    }
}
