// Stand-in for JIDE's commercial docking framework (com.jidesoft.docking), which no registry serves:
// a frame shown as a tab beside the workspace of its holder, with a title pane on top of its
// content, that can be maximized and collapsed ("autohidden") and tells its listeners so.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DockableFrame extends JPanel {
    /** A counter that Office2003SidePaneUI increments. */
    public static int M;

    private final Icon frameIcon;
    private final DockContext context = new DockContext();
    private final BasicDockableFrameTitlePane titlePane;
    private Container contentPane = new JPanel(new BorderLayout());
    private String key;
    private String title;
    private String tabTitle;
    private String sideTitle;
    private boolean showContextMenu = true;
    private int availableButtons;
    private boolean maximized;
    private boolean autohide;
    DefaultDockingManager dockingManager;

    private final Action autohideAction = new AbstractAction("Autohide") {
        public void actionPerformed(ActionEvent e) {
            setAutohide(!autohide);
        }
    };

    private final Action maximizeAction = new AbstractAction("Maximize") {
        public void actionPerformed(ActionEvent e) {
            setMaximized(!maximized);
        }
    };

    public DockableFrame(Icon frameIcon) {
        super(new BorderLayout());
        this.frameIcon = frameIcon;
        setBorder(UIManager.getBorder("DockableFrame.border"));
        titlePane = new BasicDockableFrameTitlePane(this);
        add(titlePane, BorderLayout.NORTH);
        add(contentPane, BorderLayout.CENTER);
    }

    public Icon getFrameIcon() { return frameIcon; }
    public DockContext getContext() { return context; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getTitle() { return title; }
    public String getTabTitle() { return tabTitle != null ? tabTitle : title; }
    public void setTabTitle(String tabTitle) { this.tabTitle = tabTitle; }
    public void setSideTitle(String sideTitle) { this.sideTitle = sideTitle; }
    public void setShowContextMenu(boolean showContextMenu) { this.showContextMenu = showContextMenu; }
    public void setAvailableButtons(int availableButtons) { this.availableButtons = availableButtons; }
    public Container getContentPane() { return contentPane; }
    public Action getAutohideAction() { return autohideAction; }
    public Action getMaximizeAction() { return maximizeAction; }
    public boolean isMaximized() { return maximized; }
    public boolean isAutohide() { return autohide; }
    /** The stand-in shows no sliding popups, so an autohidden frame is never showing. */
    public boolean isAutohideShowing() { return false; }

    public void setTitle(String title) {
        this.title = title;
        titlePane.refresh();
    }

    public void setContentPane(Container content) {
        remove(contentPane);
        contentPane = content;
        add(content, BorderLayout.CENTER);
        content.setVisible(!autohide);
        revalidate();
    }

    public void setTitleLabelComponent(JComponent component) {
        titlePane.setTitleLabelComponent(component);
    }

    public void setTitleBarComponent(JComponent component) {
        titlePane.setTitleBarComponent(component);
    }

    /** Collapses the frame to its title pane, or docks it again. */
    public void setAutohide(boolean autohide) {
        this.autohide = autohide;
        contentPane.setVisible(!autohide);
        if (dockingManager != null) {
            dockingManager.frameStateChanged(this);
        }
        fireDockableFrameEvent(autohide ? DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN : DockableFrameEvent.DOCKABLE_FRAME_DOCKED);
    }

    /** Lets the frame fill the holder alone, or restores the layout. */
    public void setMaximized(boolean maximized) {
        this.maximized = maximized;
        if (dockingManager != null) {
            dockingManager.frameStateChanged(this);
        }
        fireDockableFrameEvent(maximized ? DockableFrameEvent.DOCKABLE_FRAME_MAXIMIZED : DockableFrameEvent.DOCKABLE_FRAME_RESTORED);
    }

    public void addDockableFrameListener(DockableFrameListener l) {
        listenerList.add(DockableFrameListener.class, l);
    }

    public void removeDockableFrameListener(DockableFrameListener l) {
        listenerList.remove(DockableFrameListener.class, l);
    }

    public void fireDockableFrameEvent(int id) {
        DockableFrameEvent event = new DockableFrameEvent(this, id);
        for (DockableFrameListener l : listenerList.getListeners(DockableFrameListener.class)) {
            switch (id) {
                case DockableFrameEvent.DOCKABLE_FRAME_ADDED: l.dockableFrameAdded(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_REMOVED: l.dockableFrameRemoved(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_DOCKED: l.dockableFrameDocked(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN: l.dockableFrameAutohidden(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_MAXIMIZED: l.dockableFrameMaximized(event); break;
                default: l.dockableFrameRestored(event); break;
            }
        }
    }
}
