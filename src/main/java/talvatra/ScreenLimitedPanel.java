/*
 * Main window whose initial size is worked out from its preferred size and three quarters of the
 * maximum window bounds. Instances are built through the factory that create returns.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public final class ScreenLimitedPanel extends MainWindowBase {
    public static Options create(FrameChildrenRegistry registry) {
        return new ScreenLimitedPanelFactory(registry);
    }
    @Override
    protected Dimension getInitialSize() {
        // The second size is three quarters of each bound, with integer division: bounds of 1600
        // by 1000 give 1200 by 750, and 1001 wide gives 750.
        Dimension preferredSize = this.getPreferredSize();
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = environment.getMaximumWindowBounds();
        return SwingUtils.maxSize(preferredSize, new Dimension(bounds.width * 3 / 4, bounds.height * 3 / 4));
    }

    private ScreenLimitedPanel(FrameChildrenRegistry registry, AbstractFrameContent controller) {
        super(controller, registry);
        // initialize is called once the base constructor has returned.
        this.initialize();
    }

    ScreenLimitedPanel(FrameChildrenRegistry registry, AbstractFrameContent controller, ScreenLimitedPanelFactory factory) {
        this(registry, controller);
    }
}
