/*
 * A Windows look-and-feel tabbed pane UI whose static factory creates a new UI object for each
 * component. One static container listener and one 6-pixel empty content border are shared by
 * every instance.
 */
package talvatra;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
 * Windows tabbed pane UI that registers a shared container listener on its tab pane.
 */
public final class NoShadowTabbedPaneUI
extends WindowsTabbedPaneUI
{

    private static final EmptyBorder contentBorder = new EmptyBorder(6, 6, 6, 6);
    private static final ContainerListener containerListener = new PanelBorderListener();


    public static ComponentUI createUI(JComponent c)
    {
        return new NoShadowTabbedPaneUI();
    }


    protected void installListeners()
    {
        super.installListeners();

        // Added after the superclass installs its listeners. uninstallListeners removes it first,
        // before the superclass uninstalls, mirroring this order.
        tabPane.addContainerListener(containerListener);
    }


    protected void uninstallListeners()
    {
        tabPane.removeContainerListener(containerListener);

        super.uninstallListeners();
    }


    /**
     * The same border instance is returned to every caller.
     */
    static EmptyBorder getContentBorder()
    {
        return contentBorder;
    }
}
