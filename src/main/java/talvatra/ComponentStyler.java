package talvatra;

import javax.swing.JComponent;

/**
 * Applies a style to a component.
 */
public interface ComponentStyler {
    /**
     * One call carries the complete cell state, as Swing tree and table renderers receive it.
     */
    void apply(JComponent component, boolean selected, boolean focused,
               boolean enabled, boolean expanded, boolean leaf, boolean active);
}
