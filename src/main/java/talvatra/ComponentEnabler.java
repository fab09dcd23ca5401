/*
 * Toggle2 adapter whose setFlag enables or disables the wrapped Swing component, while getFlag
 * always returns false without reading the component.
 */
package talvatra;

import javax.swing.JComponent;

class ComponentEnabler implements Toggle2 {

    private final JComponent component;

    ComponentEnabler(JComponent component) {
        this.component = component;
    }

    public void setFlag(boolean enabled) {
        component.setEnabled(enabled);
    }

    public boolean getFlag() {
        return false;
    }

}
