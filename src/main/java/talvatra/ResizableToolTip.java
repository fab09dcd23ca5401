/*
 * Label that remembers the last tool tip it created. Changing the tool tip text while that tip is
 * showing updates the tip in place and resizes it to its new preferred size.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JToolTip;

/**
 * A label whose visible tool tip is resized when its text changes.
 */
class ResizableToolTip extends TruncatingLabel {
    private JToolTip toolTip;
    final StatusBarBuilder owner;

    ResizableToolTip(StatusBarBuilder owner) {
        super();
        this.owner = owner;
    }

    public JToolTip createToolTip() {
        toolTip = super.createToolTip();
        return toolTip;
    }

    public void setToolTipText(String toolTipText) {
        super.setToolTipText(toolTipText);
        if (toolTip != null && toolTip.isVisible()) {
            toolTip.setTipText(toolTipText);
            final Dimension preferredSize = toolTip.getPreferredSize();
            toolTip.setSize(preferredSize);
        }
    }
}
