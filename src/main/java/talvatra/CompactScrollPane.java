package talvatra;

import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/** Scroll pane with a vertical scroll bar of no preferred height. */
public final class CompactScrollPane extends JScrollPane {

    public CompactScrollPane() {
        configure();
    }

    private void configure() {
        final JScrollBar verticalBar = getVerticalScrollBar();
        final Dimension size = verticalBar.getPreferredSize();
        final Border border = ScrollBarBorder.getInstance();
        verticalBar.setBorder(border);
        // Zero height lets the layout size the bar from the viewport instead of the bar's own
        // preference.
        size.height = 0;
        // Width grows by the new border's left and right insets so the arrows and thumb keep their
        // width.
        size.width = size.width + border.getBorderInsets(verticalBar).left + border.getBorderInsets(verticalBar).right;
        verticalBar.setPreferredSize(size);
        
        setLayout(new ViewportScrollLayout());
    }
    
}
