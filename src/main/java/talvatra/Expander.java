/*
 * Switches a container between showing only the content component and showing content above
 * details, resizing the owning window to match. On the first expand the window size is computed
 * from the details' preferred size, and later expands reuse the bounds saved by the last collapse.
 * collapse saves the expanded bounds and restores the bounds recorded before expanding. The
 * expanded state is read from whether details has a parent, so no separate flag is kept. setWindow
 * must be called before expand or collapse, and listeners fire after each real change.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

/**
 * Container for displaying additional data (hidden by default).
 */
public final class Expander {
    private static final Logger2 log = LoggerFactory2.getLogger("q.dialog.expander");

    private final BorderedPanel container;
    private final JComponent content;
    private final JComponent details;
    private final EventDispatcher listeners;

    private Window window;
    /**
     * Saved by collapse so that a later expand restores the window's expanded size instead of
     * recomputing it; null until the first collapse.
     */
    private Rectangle expandedBounds;
    private Rectangle collapsedBounds;

    public Expander(JComponent content, JComponent details) {
        this.content = content;
        this.details = details;
        container = new BorderedPanel();
        listeners = new EventDispatcher();
        container.setBorder(new EmptyBorder(0, 0, 0, 0));
        container.addCenter(content);
    }

    public boolean isExpanded() {
        return details.getParent() != null;
    }

    public JComponent getContainer() {
        return container;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public void expand() {
        if (details.getParent() != null) {
            return;
        }
        collapsedBounds = window.getBounds();

        // resize the window
        Dimension size = content.getSize();
        if (expandedBounds == null) {
            // Width grows only when the details are wider than the content: a window 400 wide with
            // content 300 and details preferring 350 gives 400 - 300 + 350 = 450. Height is the
            // window height plus the details' preferred height.
            int expandedWidth = window.getWidth() - size.width + Math.max(size.width, details.getPreferredSize().width);
            int expandedHeight = window.getHeight() - size.height + size.height + details.getPreferredSize().height;
            Dimension windowSize = new Dimension(expandedWidth, expandedHeight);
            window.setSize(windowSize);
            SwingUtils.centerOnScreen((Component) window);
        } else {
            window.setBounds(expandedBounds);
        }

        FocusRestorer owner = new FocusRestorer(container);
        container.removeAll();
        // The content height measured before the resize fixes the content row, so the extra space
        // goes to the resizable details row.
        container.addCenter(buildLayout(content, details, size.height));
        owner.restore();
        window.validate();
        listeners.fire(this);
    }

    public void collapse() {
        if (details.getParent() == null) {
            return;
        }
        expandedBounds = window.getBounds();
        FocusRestorer owner = new FocusRestorer(container);
        container.removeAll();
        // Detaching details clears its parent, which is how isExpanded and expand tell that the
        // details are hidden.
        details.getParent().remove(details);
        container.addCenter(content);
        owner.restore();
        window.setBounds(collapsedBounds);
        window.validate();
        listeners.fire(this);
    }

    public void addListener(Command command) {
        listeners.addListener(command);
    }

    private JComponent buildLayout(JComponent content, JComponent details, int contentHeight) {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();
        builder.rowAt(contentHeight);
        builder.nextResizeRowIndex();
        builder.add(content, 0, 0);
        builder.add(details, 1, 0);
        return builder.getContainer();
    }

    static Logger2 getLog() {
        return log;
    }
}
