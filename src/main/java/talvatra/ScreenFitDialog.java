/*
 * Main window whose size is derived from its preferred size and three quarters of the maximum
 * window bounds. Instances come from the ControllerFactory that create returns; the factory
 * reaches the private constructor through the package-private one. initialize runs at the end of
 * construction.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public final class ScreenFitDialog extends MainWindow2
{
    public static Options create(WindowRegistry parent)
    {
        return new ControllerFactory(parent);
    }

    private ScreenFitDialog(AbstractFrameContent controller, WindowRegistry parent)
    {
        super(controller, parent);

        initialize();
    }

    protected Dimension computeSize()
    {
        final Dimension normal = getPreferredSize();

        final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final Rectangle maximumWindowBounds = graphicsEnvironment.getMaximumWindowBounds();

        // The multiplication happens before integer division; for example, bounds of 1920x1040
        // give 1440x780. SwingUtils.maxSize then combines that size with the preferred size.
        return SwingUtils.maxSize(normal, new Dimension(maximumWindowBounds.width * 3 / 4, maximumWindowBounds.height * 3 / 4));
    }

    // Gives ControllerFactory access to the private constructor.
    ScreenFitDialog(AbstractFrameContent controller, WindowRegistry parent, ControllerFactory factory)
    {
        this(controller, parent);
    }
}
