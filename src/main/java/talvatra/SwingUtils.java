/*
 * Static helpers for Swing windows and components. They centre and clamp rectangles on one of
 * several screens, find a focus target in a component tree, fix component sizes, load icons beside
 * this class and bind actions to keystrokes. Clamping runs clipToScreen, then centerPoint,
 * clampToScreenAt and findScreenBounds, ending in moveInside. The focus helpers share
 * findFocusTarget and findFocusableChild, which recurse depth first through the tree. The only
 * shared state is resourceClass, cached on the first loadIcon.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Utility functions for Swing UI development.
 */
public final class SwingUtils {
    /**
     * Center the given component on its screen. The old location of the
     * component doesn't matter.
     *
     * @param component component to center
     */
    public static void centerOnScreen(Component component) {
        Dimension size = component.getSize();
        // A width of zero or less means the component has not been sized yet, so its preferred
        // size is used instead.
        if (size.width <= 0) {
            size = component.getPreferredSize();
        }

        Rectangle bounds;
        final GraphicsConfiguration graphicsConfiguration = component.getGraphicsConfiguration();
        // The component's own configuration gives the bounds of its screen; without one, the local
        // environment's maximum window bounds are used.
        if (graphicsConfiguration != null) {
            bounds = graphicsConfiguration.getBounds();
        }
        else {
            bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        }

        // Example: a 1920x1080 screen at x = 1920 and a 400x300 component give x = 760 + 1920 =
        // 2680 and y = 390.
        component.setLocation(
            (bounds.width - size.width) / 2 + bounds.x,
            (bounds.height - size.height) / 2 + bounds.y
        );
    }

    /**
     * Ensure that the given rectangle is contained in the screen at its center.
     * If it fits, it is moved, its size is not changed.
     *
     * @param bounds rectangle
     * @return resulting rectangle
     */
    public static Rectangle clipToScreen(Rectangle bounds) {
        // The rectangle's centre decides which screen it is clamped to.
        return clampToScreenAt(bounds, centerPoint(bounds));
    }

    /**
     * Ensure that <code>current</code> is contained in <code>max</code>
     * by moving it, not by changing its size.
     *
     * @param current initial rectangle
     * @param max     maximum rectangle
     * @return resulting rectangle
     */
    public static Rectangle moveInside(Rectangle current, Rectangle max) {
        // Example: current (900, 50, 200, 100) inside max (0, 0, 1000, 800) gives x = min(1100,
        // 1000) - 200 = 800 and y = 50. Left and top are applied last, so they win when current is
        // larger than max.
        int x = current.x, y = current.y;

        // keep the right and bottom edges inside
        x = Math.min(x + current.width, max.x + max.width) - current.width;
        y = Math.min(y + current.height, max.y + max.height) - current.height;

        // keep the left and top edges inside
        x = Math.max(x, max.x);
        y = Math.max(y, max.y);

        // An unmoved rectangle is returned as the same instance; a moved one comes back as a new
        // Rectangle.
        if (x != current.x || y != current.y) {
            current = new Rectangle(x, y, current.width, current.height);
        }

        return current;
    }

    /**
     * Change <code>bounds</code> to include <code>rectangle</code>,
     * i.e. make it bigger if necessary.
     *
     * @param rectangle bounds to include
     * @param bounds    bounds to change
     */
    public static void growToInclude(Rectangle rectangle, Rectangle bounds) {
        extendToInclude(rectangle.x, rectangle.y, bounds);

        // Including the top-left corner and then the far corner covers the whole rectangle.
        extendToInclude(rectangle.x + rectangle.width, rectangle.y + rectangle.height, bounds);
    }

    /**
     * Change <code>bounds</code> to include <code>(x, y)</code>, i.e. change if necessary.
     *
     * @param bounds bounds to change
     */
    public static void extendToInclude(int x, int y, Rectangle bounds) {
        // Mutates bounds in place. Example: bounds (10, 10, 5, 5) and point (4, 20) give x = 4,
        // width = 11 and height = 10.
        if (x < bounds.x) {
            bounds.width += bounds.x - x;
            bounds.x = x;
        }
        else if (x > bounds.x + bounds.width) {
            bounds.width = x - bounds.x;
        }

        if (y < bounds.y) {
            bounds.height += bounds.y - y;
            bounds.y = y;
        }
        else if (y > bounds.y + bounds.height) {
            bounds.height = y - bounds.y;
        }
    }

    /**
     * Makes the component visible by bringing its internal frames to front
     * and selecting its tabs.
     */
    public static void bringToFront(Component component) {
        if (component == null) {
            return;
        }

        // component moves up with parent on each step, so every tab pane or ContainerPanel selects
        // the child on the path to the original component, and every internal frame on the path is
        // raised.
        Component parent = component.getParent();
        while (parent != null) {
            if (parent instanceof JInternalFrame) {
                ((JInternalFrame)parent).toFront();
            }
            else if (parent instanceof JTabbedPane) {
                ((JTabbedPane)parent).setSelectedComponent(component);
            }
            else if (parent instanceof ContainerPanel) {
                ((ContainerPanel)parent).select(component);
            }

            component = parent;
            parent = component.getParent();
        }
    }

    public static void packPreservingSize(Window dialog, Component component) {
        // The thread is asserted to be the event dispatch thread before the dialog is packed.
        EdtCheck.assertEventThread();

        final Dimension oldSize = component.getSize();

        final Logger2 logger = LoggerFactory2.getLogger("q.ui");
        if (logger.isDebugEnabled()) {
            logger.debug("size before pack: " + oldSize);
        }
        dialog.pack();
        final Dimension newSize = component.getSize();

        if (logger.isDebugEnabled()) {
            logger.debug("size after pack: " + newSize);
        }
        // The dialog only grows back by what the component lost in pack, never shrinks. Example:
        // 500x300 before and 450x320 after widen the dialog by 50.
        final int heightDifference = Math.max(oldSize.height - newSize.height, 0);
        final int widthDifference = Math.max(oldSize.width - newSize.width, 0);

        if (heightDifference != 0 || widthDifference != 0) {
            dialog.setSize(dialog.getWidth() + widthDifference, dialog.getHeight() + heightDifference);
            dialog.validate();
        }
    }

    public static JComponent findFocusTarget(JComponent parent) {
        return findFocusTarget(parent, false);
    }

    private static JComponent findFocusTarget(JComponent parent,
                                              boolean allowReadOnly) {
        // Null, disabled or invisible components give null; labels are never returned. Read-only
        // text is accepted only when allowReadOnly is true.
        if (parent == null) {
            return null;
        }
        if (!parent.isEnabled() || !parent.isVisible()) {
            return null;
        }
        if (parent.isFocusable() && !(parent instanceof JLabel)) {
            if (!(parent instanceof JTextComponent)) {
                return parent;
            }
            final JTextComponent textComponent = (JTextComponent)parent;
            if (textComponent.isEditable()) {
                return parent;
            }
            if (allowReadOnly) {
                return parent;
            }
        }
        // Children are searched through the one-argument form, so allowReadOnly applies only to
        // the starting component.
        return findFocusableChild(parent);
    }

    public static JComponent findFocusableChild(Container parent) {
        // Non-JComponent children are skipped; the first match in component order wins.
        for (final Component component : parent.getComponents()) {
            if (!(component instanceof JComponent)) {
                continue;
            }
            final JComponent focusTarget = findFocusTarget((JComponent)component);
            if (focusTarget != null) {
                return focusTarget;
            }
        }
        return null;
    }

    public static void requestFocus(JComponent component) {
        // Unlike findFocusTarget(JComponent), a read-only text component given directly is
        // accepted here.
        final JComponent focusTarget = findFocusTarget(component, true);
        if (focusTarget != null) {
            focusTarget.requestFocusInWindow();
        }
    }

    public static void focusLater(JComponent component) {
        final JComponent focusTarget = findFocusTarget(component);
        // Returns early when no target is found or the target already has focus; otherwise the
        // request runs later on the event queue.
        if (focusTarget == null || focusTarget.hasFocus()) {
            return;
        }

        SwingUtilities.invokeLater(new FocusRequester(focusTarget));
    }

    public static String toText(Object value) {
        if (value == null) {
            return null;
        }
        else if (value instanceof Named) {
            // Named values show their name; other values use String.valueOf.
            return ((Named)value).getName();
        }
        return String.valueOf(value);
    }

    public static Icon toIcon(Object value) {
        // IconProvider4 is checked first, so a value that is also an Icon is drawn through
        // getIcon.
        if (value instanceof IconProvider4) {
            return ((IconProvider4)value).getIcon();
        }
        if (value instanceof Icon) {
            return (Icon)value;
        }
        return null;
    }

    /**
     * Runs the runnable at once if the component is valid, otherwise
     * when its hierarchy changes.
     */
    public static void runWhenValid(final JComponent component, final Runnable runnable) {
        if (component.isValid()) {
            runnable.run();
        }
        else {
            // For an invalid component, the runnable and component go to a ValidityListener added
            // as a hierarchy listener.
            component.addHierarchyListener(new ValidityListener(runnable, component));
        }
    }

    /**
     * Find window for a JComponent.
     *
     * @param component the component, must not be <code>null</code>
     * @return the window, or <code>null</code> if not attached to a window
     */
    public static Window getWindow(JComponent component) {
        Component parent = component.getParent();
        while (parent != null) {
            if (parent instanceof Window) {
                return (Window)parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public static void lockSizeToPreferred(JComponent component) {
        setFixedSize(component, component.getPreferredSize());
    }

    public static void setFixedSize(JComponent component, Dimension preferredSize) {
        // Minimum and preferred sizes are both set, so a layout that honours the minimum cannot
        // shrink the component below this size.
        component.setMinimumSize(preferredSize);
        component.setPreferredSize(preferredSize);
    }

    public static void setPreferredSizeKeepingMinimum(JComponent component, Dimension preferredSize) {
        final Dimension minimumSize = component.getMinimumSize();
        // Example: minimum 100x50 and preferred 80x60 become a preferred size of 100x60.
        if (minimumSize != null &&
            (minimumSize.width > preferredSize.width || minimumSize.height > preferredSize.height)) {
            preferredSize = new Dimension(
                Math.max(minimumSize.width, preferredSize.width),
                Math.max(minimumSize.height, preferredSize.height));
        }

        component.setPreferredSize(preferredSize);
    }

    public static void fitLabelText(JLabel label, String text) {
        final String currentLabelText = label.getText();
        try {
            label.setText(text);
            SwingUtils.setFixedSize(label, label.getPreferredSize());
        } finally {
            // The original text is restored even if sizing throws, so only the size reflects the
            // sample text.
            label.setText(currentLabelText);
        }
    }

    static Class resourceClass;


    public static ImageIcon loadIcon(String name) {
        Class _resourceClass = resourceClass;
        if (_resourceClass == null) {
            // The component type of an empty SwingUtils array is SwingUtils.class, so a name
            // without a leading slash resolves in this class's package.
            _resourceClass = new SwingUtils[0].
                getClass().
                getComponentType();
            resourceClass = _resourceClass;
        }
        URL resource = _resourceClass.getResource(name);
        if (resource == null) {
            // A missing resource throws MissingResourceException with an empty class name and the
            // resource name as key.
            throw new MissingResourceException(new StringBuffer().
                                               append("Can't create URL (").
                                               append(name).
                                               append(")").toString(),
                                               "", name);
        }
        return new ImageIcon(resource);
    }


    public static Color toRgbColor(Color color) {
        // On the Mac runtime the colour is painted onto a 1x1 image and read back as a plain RGB
        // Color; on other platforms it is returned unchanged.
        if (!Platform.isMacRuntime()) {
            return color;
        }
        BufferedImage bufferedimage = new BufferedImage(1, 1, 1);
        try {
            Graphics graphics = bufferedimage.getGraphics();
            try {
                graphics.setColor(color);
                graphics.fillRect(0, 0, 1, 1);
            } finally {
                graphics.dispose();
            }
            int i = bufferedimage.getRGB(0, 0);
            return new Color(i);
        } finally {
            bufferedimage.flush();
        }
    }

    public static Dimension makeSquare(Dimension d) {
        // Mutates and returns the same object. Example: 30x20 becomes 30x30.
        int i = Math.max(d.width, d.height);
        d.width = i;
        d.height = i;
        return d;
    }

    private static Rectangle clampToScreenAt(Rectangle bounds, Point loc) {
        Rectangle maxBounds = findScreenBounds(loc);
        LoggerFactory2.getLogger("q.ui").debug(new StringBuffer().append("maxBounds ").append(maxBounds).toString());
        if (maxBounds == null) {
            return bounds;
        }
        // A rectangle wider or taller than its screen, or one with no screen found, is returned
        // unchanged rather than moved.
        if (bounds.width > maxBounds.width || bounds.height > maxBounds.height) {
            return bounds;
        }
        else {
            return moveInside(bounds, maxBounds);
        }
    }

    private static Point centerPoint(Rectangle bounds) {
        return new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
    }

    private static Collection getScreenDevices(GraphicsEnvironment env) {
        GraphicsDevice screenDevices[] = env.getScreenDevices();
        Collection devices = new ArrayList(screenDevices.length);
        for (int i = 0; i < screenDevices.length; i++) {
            // Printers and image buffers are excluded.
            if (screenDevices[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                devices.add(screenDevices[i]);
            }
        }

        return devices;
    }

    public static String wrapInHtml(String s) {
        return new StringBuffer().
            append("<html><body><table border=0>").
            append("<tr><td>").append(s).append("</td></tr>").
            append("</table></body></html>").
            toString();
    }

    public static Rectangle findScreenBounds(Point loc) {
        Logger2 logger = LoggerFactory2.getLogger("q.ui");
        logger.debug(new StringBuffer().append("point ").append(loc).toString());
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Collection devices = getScreenDevices(environment);
        // With fewer than two raster screens the maximum window bounds are used. Otherwise the
        // result is the screen containing the point, or the first screen when none contains it.
        if (devices.size() < 2) {
            return environment.getMaximumWindowBounds();
        }
        Rectangle first = null;
        for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
            GraphicsDevice device = (GraphicsDevice)iterator.next();
            Rectangle bounds = device.getDefaultConfiguration().getBounds();
            logger.debug(new StringBuffer().append("Bounds on screen: ").append(bounds.toString()).toString());
            if (bounds.contains(loc)) {
                return bounds;
            }
            if (first == null) {
                first = bounds;
            }
        }

        Guard.requireNonNull(first);
        return first;
    }

    public static void bindAction(JComponent parent, Action action, KeyStroke stroke) {
        // The action object itself serves as its action map key.
        bindActionKey(parent, action, stroke, action);
    }

    public static void bindActionDefault(JComponent component, Action action) {
        // Uses the action's accelerator and name; an action without an accelerator fails the
        // non-null check in bindActionToMap.
        bindActionKey(component, action, ActionProperties.getAcceleratorKey(action),
			ActionProperties.getName(action));
    }

    public static void bindActionKey(final JComponent parent, Action action, KeyStroke stroke, Object key) {
        bindActionToMap(parent, action, stroke, key, JComponent.WHEN_FOCUSED);
    }

    public static void bindActionToMap(
        final JComponent parent,
        Action action,
        KeyStroke stroke,
        Object key,
        int type) {

        Guard.requireNonNull(parent);
        Guard.requireNonNull(action);
        Guard.requireNonNull(stroke);
        Guard.requireNonNull(key);

        final ActionMap actionMap = parent.getActionMap();
        // Guard.checkCondition rejects a key already in the action map or a stroke already in the
        // input map of that type, so each binds at most once per component.
        Guard.checkCondition(actionMap.get(key) == null);
        actionMap.put(key, action);

        final InputMap inputMap = parent.getInputMap(type);
        Guard.checkCondition(inputMap.get(stroke) == null);
        inputMap.put(stroke, key);
    }

    public static boolean isDoubleLeftClick(MouseEvent e) {
        return e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e);
    }

    public static Dimension maxSize(Dimension d1, Dimension d2) {
        int w = Math.max(d1.width, d2.width);
        int h = Math.max(d1.height, d2.height);
        return new Dimension(w, h);
    }

    public static void restoreFrame(Frame frame) {
        int state = frame.getExtendedState();
        if ((state & Frame.ICONIFIED) != 0) {
            // Only the ICONIFIED bit is cleared, so other state bits such as maximized are kept.
            frame.setExtendedState(state & (~Frame.ICONIFIED));
        }
        frame.toFront();
    }

    public static void convertPoint(Point p, Component source, Component target) {
        // p is changed in place, converted through screen coordinates from source to target space.
        SwingUtilities.convertPointToScreen(p, source);
        SwingUtilities.convertPointFromScreen(p, target);
    }

    public static JTextComponent getEditorField(JComboBox comboBox) {
        // The combo box's editor component must be a JTextField, or this cast throws
        // ClassCastException.
        return (JTextField)comboBox.getEditor().getEditorComponent();
    }

    private SwingUtils() {
    }
}
