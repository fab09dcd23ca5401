// Stand-in for JIDE's commercial docking framework (com.jidesoft.docking), which no registry serves:
// lays the workspace and the dockable frames out in the holder panel (the frames as tabs in one
// resizable area on the side the first frame asks for), and saves and restores that layout.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import com.jidesoft.docking.event.DockableFrameEvent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class DefaultDockingManager {
    private final DockableHolderPanel holder;
    private final Workspace workspace = new Workspace();
    private final List<DockableFrame> frames = new ArrayList<DockableFrame>();
    private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
    private JSplitPane split;
    private boolean floatable = true;
    private int outlineMode;
    private boolean loading;
    private byte[] pendingLayout;

    public DefaultDockingManager(DockableHolderPanel holder) {
        this.holder = holder;
        holder.add(workspace, BorderLayout.CENTER);
    }

    public Workspace getWorkspace() { return workspace; }
    public boolean isFloatable() { return floatable; }
    public void setFloatable(boolean floatable) { this.floatable = floatable; }
    public int getOutlineMode() { return outlineMode; }
    public void setOutlineMode(int outlineMode) { this.outlineMode = outlineMode; }

    public void beginLoadLayoutData() {
        loading = true;
    }

    public void loadLayoutData() {
        loading = false;
        layoutFrames();
        if (pendingLayout != null) {
            setLayoutRawData(pendingLayout);
        }
    }

    public void addFrame(DockableFrame frame) {
        frame.dockingManager = this;
        frames.add(frame);
        frames.sort(Comparator.comparingInt(f -> f.getContext().getInitIndex()));
        if (!loading) {
            layoutFrames();
        }
        frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_ADDED);
    }

    void frameStateChanged(DockableFrame frame) {
        if (!loading) {
            layoutFrames();
        }
    }

    private void layoutFrames() {
        holder.removeAll();
        tabs.removeAll();
        DockableFrame maximized = null;
        for (DockableFrame frame : frames) {
            if (frame.isMaximized()) {
                maximized = frame;
            }
        }
        if (maximized != null) {
            holder.add(maximized, BorderLayout.CENTER);
        } else if (frames.isEmpty()) {
            holder.add(workspace, BorderLayout.CENTER);
        } else {
            for (DockableFrame frame : frames) {
                tabs.addTab(frame.getTabTitle(), frame.getFrameIcon(), frame);
            }
            int side = frames.get(0).getContext().getInitSide();
            boolean vertical = side == DockContext.DOCK_SIDE_NORTH || side == DockContext.DOCK_SIDE_SOUTH;
            boolean framesFirst = side == DockContext.DOCK_SIDE_NORTH || side == DockContext.DOCK_SIDE_WEST;
            int divider = split != null ? split.getDividerLocation() : -1;
            split = new JSplitPane(vertical ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT,
                    framesFirst ? tabs : workspace, framesFirst ? workspace : tabs);
            split.setResizeWeight(framesFirst ? 0.25 : 0.75);
            if (divider > 0) {
                split.setDividerLocation(divider);
            }
            holder.add(split, BorderLayout.CENTER);
        }
        holder.revalidate();
        holder.repaint();
    }

    /** The layout as bytes: for each frame its key with its state, and the divider position. */
    public byte[] getLayoutRawData() {
        Properties p = new Properties();
        for (DockableFrame frame : frames) {
            p.setProperty("frame." + frame.getKey(), frame.isAutohide() + "," + frame.isMaximized());
        }
        if (split != null) {
            p.setProperty("divider", String.valueOf(split.getDividerLocation()));
        }
        p.setProperty("selected", String.valueOf(tabs.getSelectedIndex()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            p.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public void setLayoutRawData(byte[] data) {
        if (frames.isEmpty() || loading) {
            pendingLayout = data;
            return;
        }
        pendingLayout = null;
        Properties p = new Properties();
        try {
            p.load(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        loading = true;
        for (DockableFrame frame : frames) {
            String state = p.getProperty("frame." + frame.getKey());
            if (state != null) {
                String[] flags = state.split(",");
                frame.setAutohide(Boolean.parseBoolean(flags[0]));
                frame.setMaximized(flags.length > 1 && Boolean.parseBoolean(flags[1]));
            }
        }
        loading = false;
        layoutFrames();
        int divider = Integer.parseInt(p.getProperty("divider", "-1"));
        if (divider > 0 && split != null) {
            split.setDividerLocation(divider);
        }
        int selected = Integer.parseInt(p.getProperty("selected", "-1"));
        if (selected >= 0 && selected < tabs.getTabCount()) {
            tabs.setSelectedIndex(selected);
        }
    }

    public void resetToDefault() {
        loading = true;
        for (DockableFrame frame : frames) {
            frame.setMaximized(false);
            frame.setAutohide(false);
        }
        loading = false;
        split = null;
        layoutFrames();
    }

    public void dispose() {
        for (DockableFrame frame : new ArrayList<DockableFrame>(frames)) {
            frame.dockingManager = null;
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_REMOVED);
        }
        frames.clear();
        holder.removeAll();
    }
}
