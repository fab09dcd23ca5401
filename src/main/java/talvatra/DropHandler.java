/*
 * Drop support for a table that accepts a drop whenever the handler accepts the offered flavors,
 * and passes the dropped data list to that handler. The drop target is always the whole table.
 * install creates the handler only when JavaVersion.isJava15 returns true.
 */
package talvatra;

import java.awt.Point;
import java.util.List;

/**
 * Enables drop support on a table.
 */
public final class DropHandler extends DropTargetHandler {

    public static void install(final ResizableTable table, final ListDropHandler handler) {
        if (JavaVersion.isJava15()) {
            new DropHandler(table, handler);
        }
    }

    private final ListDropHandler handler;

    public DropHandler (final ResizableTable table, final ListDropHandler handler) {
        super(table);

        this.handler = Guard.requireNonNull(handler);
    }

    protected ScreenRectangle createTarget(final List flavors, final Point data, final ResizableTable target) {
        // Returning null rejects the drop; only the flavors decide this, not the drop point.
        if (!this.handler.accepts (flavors)) {
            return null;
        }

        return ScreenRectangle.of(target);
    }

    /**
     * The hit rectangle is not used; the whole data list goes to the handler.
     */
    protected void perform(final ScreenRectangle hit, final List data) {
        this.handler.handle(data);
    }

    protected void performDrop(final ExtendedEditor hit, final List data)
    {
        // The cast holds because computeDropTarget hands out only ScreenRectangle hits or null.
        perform((ScreenRectangle)hit, data);
    }

    /**
     * The base class calls computeDropTarget and performDrop, and these two forward to the typed
     * createTarget and perform.
     */
    protected ExtendedEditor computeDropTarget(final List flavors, final Point data, final ResizableTable target)
    {
        return createTarget(flavors, data, target);
    }

}
