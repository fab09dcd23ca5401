/*
 * Pairs a ContainerPanel with a ComponentMap from keys to components, so callers can select a
 * component by key and read the key of the selected one.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JComponent;

public class ComponentRegistry {

    private final ComponentMap lookup;
    private final ContainerPanel components;

    public ComponentRegistry() {
        lookup = new ComponentMap();
        components = new ContainerPanel();
    }

    public JComponent getView() {
        return components;
    }

    // The form CopyTargetPanel calls.
    public JComponent getComponent() {
        return getView();
    }

    public Object getSelectedKey() {
        JComponent current = (JComponent) components.getSelectedComponent();
        return lookup.keyOf(current);
    }

    public void register(Component comp, Object key) {
        components.add(comp);

        if (key != null) {
            // Each non-null key may be used only once. A duplicate fails this Guard check after
            // the component has already been added to the panel.
            Guard.checkCondition(lookup.get(key) == null);
            lookup.put(key, comp);
        }
    }

    public void unregister(Object key) {
        // Only selects the mapped component in the panel; nothing is removed from the panel or the
        // map.
        components.select((Component) lookup.get(key));
    }
}
