/*
 * Shows components in a container that uses tabs only when there are several. addTab only records
 * label/component pairs and rebuild rearranges the container to show them, so rebuild must follow
 * any additions.
 */
package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class TabbedPanel {

    /**
     * The tabbed pane is added in the constructor and rebuild never removes it; every other child
     * can be removed.
     */
    private final ContainerPanel panel = new ContainerPanel();
    private final List tabs = new ArrayList();
    private final JTabbedPane tabbedPane;

    public TabbedPanel() {
        this(JTabbedPane.TOP);
    }

    private TabbedPanel(int tabPlacement) {
        tabbedPane = new JTabbedPane(tabPlacement);
        panel.add(tabbedPane);
    }

    public JComponent getComponent() {
        return panel;
    }

    public void addTab(String label, JComponent component) {
        tabs.add(new NamedComponentHolder(label, component));
    }

    public void rebuild() {
        // Old tabs are dropped first, so repeated rebuilds do not duplicate them.
        tabbedPane.removeAll();

        int tabs = this.tabs.size();
        // With two or more entries the pane shows them all. With exactly one, that component goes
        // straight into the container with no tab strip. With none, the empty tabbed pane stays
        // active.
        if (tabs > 1) {
            removeOtherComponents(tabbedPane);
            for (Iterator iterator = this.tabs.iterator(); iterator.hasNext(); ) {
                NamedComponentHolder tab = (NamedComponentHolder) iterator.next();
                tabbedPane.addTab(NamedComponentHolder.getLabel(tab), NamedComponentHolder.getComponent(tab));
            }
            panel.setActiveComponent(tabbedPane);
        } else if (tabs == 1) {
            removeOtherComponents(tabbedPane);
            JComponent component = NamedComponentHolder.getComponent((NamedComponentHolder) this.tabs.get(0));
            panel.add(component);
            panel.setActiveComponent(component);
        } else {
            removeOtherComponents(tabbedPane);
            panel.setActiveComponent(tabbedPane);
        }
    }

    /**
     * Removes every child except the given one, clearing a component that an earlier single-entry
     * rebuild added directly.
     */
    private void removeOtherComponents(Component aComponent) {
        for (Component component : panel.getComponents()) {
            if (component != aComponent) {
                panel.remove(component);
            }
        }
    }
}
