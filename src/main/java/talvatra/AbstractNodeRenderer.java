/*
 * Text-only node column: the final getIcon returns null, so subclasses cannot add an icon.
 */
package talvatra;

import javax.swing.Icon;

public abstract class AbstractNodeRenderer<T> extends IconTextColumn {

    protected AbstractNodeRenderer(String name) {
        super(name);
    }

    protected final Icon getIcon(Object nodeInfo) {
        return null;
    }
}
