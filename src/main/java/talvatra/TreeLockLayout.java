package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Layout manager base that runs every layout call under the AWT tree lock and hands the container's
 * size and insets to the subclass.
 */
abstract class TreeLockLayout implements LayoutManager2 {

    protected abstract void addComponent(Component component, Object constraints);

    protected abstract void removeComponent(Component component);

    protected abstract void layoutComponents(Dimension size, Insets insets);

    protected abstract Dimension computePreferredSize(Insets insets);

    protected abstract Dimension computeMinimumSize(Insets insets);

    public final void addLayoutComponent(Component component, Object constraints) {
        synchronized (component.getTreeLock()) {
            addComponent(component, constraints);
        }
    }

    public final void addLayoutComponent(String name, Component component) {
        addLayoutComponent(component, name);
    }

    public final void removeLayoutComponent(Component component) {
        synchronized (component.getTreeLock()) {
            removeComponent(component);
        }
    }

    public final void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            layoutComponents(parent.getSize(), parent.getInsets());
        }
    }

    public final Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return computePreferredSize(parent.getInsets());
        }
    }

    public final Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            return computeMinimumSize(parent.getInsets());
        }
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }
}
