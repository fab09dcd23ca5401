// Stand-in for JIDE's commercial docking framework (com.jidesoft.plaf.basic), which no registry
// serves: the title pane of a dockable frame, its title (or the label component set for it) on the
// left and its title-bar component on the right.
package com.jidesoft.plaf.basic;

import com.jidesoft.docking.DockableFrame;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class BasicDockableFrameTitlePane extends JPanel {
    private final DockableFrame frame;
    private final JLabel titleLabel = new JLabel();
    private JComponent titleComponent = titleLabel;
    private JComponent barComponent;

    public BasicDockableFrameTitlePane(DockableFrame frame) {
        super(new BorderLayout());
        this.frame = frame;
        setBorder(UIManager.getBorder("DockableFrame.titleBorder"));
        titleLabel.setForeground(UIManager.getColor("DockableFrame.activeTitleForeground"));
        add(titleLabel, BorderLayout.CENTER);
    }

    public void refresh() {
        titleLabel.setText(frame.getTitle());
    }

    public void setTitleLabelComponent(JComponent component) {
        remove(titleComponent);
        titleComponent = component != null ? component : titleLabel;
        add(titleComponent, BorderLayout.CENTER);
        revalidate();
    }

    public void setTitleBarComponent(JComponent component) {
        if (barComponent != null) {
            remove(barComponent);
        }
        barComponent = component;
        if (component != null) {
            add(component, BorderLayout.EAST);
        }
        revalidate();
    }
}
