package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the clicks on a resizable table's header to the table, which resizes (or sorts) the column
 * under the click; a handled click is consumed.
 */
final class MouseClickForwarder extends MouseAdapter {
    private final ResizableTable table;

    MouseClickForwarder(final ResizableTable table) {
        this.table = table;
    }

    public void mouseClicked(MouseEvent event) {
        if (table.tryResizeColumn(event))
            event.consume();
    }
}
