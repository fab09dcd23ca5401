/*
 * A panel whose preferred, minimum and maximum sizes keep the height computed by its layout but
 * replace the width with a fixed value given to the constructor. Containers that honour these
 * sizes therefore cannot stretch or shrink it horizontally.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class FixedWidthPanel extends JPanel {

    // Data members
    // ------------

    final int fixedWidth;

    final HtmlPanel owner;

    // Constructors
    // ------------

    FixedWidthPanel(HtmlPanel owner, LayoutManager layoutManager, int fixedWidth) {
        super(layoutManager);
        this.owner = owner;
        this.fixedWidth = fixedWidth;
    }

    // Methods
    // -------

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width = this.fixedWidth;
        return size;
    }

    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        size.width = this.fixedWidth;
        return size;
    }

    public Dimension getMaximumSize() {
        Dimension size = super.getMaximumSize();
        size.width = this.fixedWidth;
        return size;
    }

}
