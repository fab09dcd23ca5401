package talvatra;

import java.awt.Component;

/**
 * Measures the component's preferred height.
 */
final class PreferredHeightMeasure implements ComponentSizer {
    public int measure(Component component) {
        return component.getPreferredSize().height;
    }
}
