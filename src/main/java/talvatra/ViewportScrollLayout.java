/*
 * Lays out a JScrollPane in a mirrored arrangement: the column header along the top, the row
 * header on the right and the vertical scroll bar on the left of the viewport. layoutContainer
 * carves the pane's inner area step by step from availR and hands scroll bar space out through
 * layoutVerticalBar and layoutHorizontalBar. It then sizes the headers, bars and corners from what
 * is left. The bar policies and the view's Scrollable tracking flags decide which bars appear. A
 * second pass, after the viewport is sized, corrects that choice.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.ScrollPaneLayout;
import javax.swing.Scrollable;
import javax.swing.border.Border;

/** Custom scroll pane layout. */
final class ViewportScrollLayout extends ScrollPaneLayout {

    /** Lays out the components within the scroll pane. */
    public void layoutContainer(Container parent) {
        JScrollPane scrollPane = (JScrollPane)parent;

        // The policies are copied into the inherited fields on each layout, so the later checks
        // follow the pane's current settings.
        vsbPolicy = scrollPane.getVerticalScrollBarPolicy();
        hsbPolicy = scrollPane.getHorizontalScrollBarPolicy();

        Rectangle availR = scrollPane.getBounds();
        availR.x = availR.y = 0;

        Insets insets = parent.getInsets();
        availR.x = insets.left;
        availR.y = insets.top;
        availR.width -= insets.left + insets.right;
        availR.height -= insets.top + insets.bottom;

        int colHeadYOff = 0;
        Rectangle colHeadR = new Rectangle(0, availR.y, 0, 0);
        if ((colHead != null) && (colHead.isVisible())) {
            // The column header never takes more than the available height, and whatever it takes
            // is removed from the top.
            int colHeadHeight = Math.min(availR.height, colHead.getPreferredSize().height);
            colHeadR.height = colHeadHeight;
            availR.y += colHeadHeight;
            availR.height -= colHeadHeight;
        }

        Rectangle rowHeadR = new Rectangle(0, 0, 0, 0);
        if ((rowHead != null) && (rowHead.isVisible())) {
            int rowHeadWidth = Math.min(availR.width, rowHead.getPreferredSize().width);
            rowHeadR.width = rowHeadWidth;
            availR.width -= rowHeadWidth;
            // Taken from the right side: with availR at x 0 and width 300, a 40-wide header leaves
            // width 260 and sits at x 260.
            rowHeadR.x = availR.x + availR.width;
        }

        /* If there's a viewportBorder, adjust the availR rectangle to
        * avoid overwriting the border.
        */
        Border viewportBorder = scrollPane.getViewportBorder();
        Insets vpbInsets;
        // The viewport border insets shrink the area, but they are kept so bars and headers can be
        // stretched over the border later.
        if(viewportBorder != null) {
            vpbInsets = viewportBorder.getBorderInsets(parent);
            availR.x += vpbInsets.left;
            availR.y += vpbInsets.top;
            availR.width -= vpbInsets.left + vpbInsets.right;
            availR.height -= vpbInsets.top + vpbInsets.bottom;
        } else {
            vpbInsets = new Insets(0, 0, 0, 0);
        }

        Component view = (viewport != null) ? viewport.getView() : null;
        Dimension viewPrefSize = (view != null) ? view.getPreferredSize() : new Dimension(0, 0);
        Dimension extentSize = (viewport != null) ? viewport.toViewCoordinates(availR.getSize()) : new Dimension(0, 0);

        boolean viewTracksViewportWidth = false;
        boolean viewTracksViewportHeight = false;
        // A negative size means there is no room; then no bars are shown and the Scrollable flags
        // are not consulted.
        boolean isEmpty = (availR.width < 0 || availR.height < 0);
        Scrollable sv;
        if (!isEmpty && view instanceof Scrollable) {
            sv = (Scrollable)view;
            viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
            viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
        } else {
            sv = null;
        }

        Rectangle vsbR = new Rectangle(0, availR.y - vpbInsets.top, 0, 0);
        boolean vsbNeeded;
        if (isEmpty) {
            vsbNeeded = false;
        } else if (vsbPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS) {
            vsbNeeded = true;
        } else if (vsbPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER) {
            vsbNeeded = false;
        } else { // vsbPolicy == ...AS_NEEDED
            // As needed: the bar is shown only when the view does not track the viewport height
            // and prefers to be taller than the extent.
            vsbNeeded = !viewTracksViewportHeight && (viewPrefSize.height > extentSize.height);
        }
        if (vsb != null && vsbNeeded) {
            layoutVerticalBar(true, availR, vsbR, vpbInsets, false);
            // The extent is measured again because the bar just narrowed the area, and the
            // horizontal decision below uses it.
            extentSize = viewport.toViewCoordinates(availR.getSize());
        }

        Rectangle hsbR = new Rectangle(availR.x - vpbInsets.left, 0, 0, 0);
        boolean hsbNeeded;
        if (isEmpty) {
            hsbNeeded = false;
        } else if (hsbPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS) {
            hsbNeeded = true;
        } else if (hsbPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
            hsbNeeded = false;
        } else { // hsbPolicy == ...AS_NEEDED
            hsbNeeded = !viewTracksViewportWidth && (viewPrefSize.width > extentSize.width);
        }
        if (hsb != null && hsbNeeded) {
            layoutHorizontalBar(true, availR, hsbR, vpbInsets);
            // The horizontal bar reduced the height, so a view that fitted vertically may now
            // overflow. In that case a vertical bar is added, unless the policy is NEVER.
            if ((vsb != null) && !vsbNeeded && (vsbPolicy != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)) {
                extentSize = viewport.toViewCoordinates(availR.getSize());
                vsbNeeded = (viewPrefSize.height > extentSize.height);
                if (vsbNeeded) {
                    layoutVerticalBar(true, availR, vsbR, vpbInsets, false);
                }
            }
        }

        if (viewport != null) {
            // Bounds are set before the Scrollable flags are read again, since a view may answer
            // differently once the viewport has its size.
            viewport.setBounds(availR);
            if (sv != null) {
                extentSize = viewport.toViewCoordinates(availR.getSize());
                boolean oldHSBNeeded = hsbNeeded;
                boolean oldVSBNeeded = vsbNeeded;
                viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
                viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
                if (vsb != null && vsbPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED) {
                    boolean newVSBNeeded = !viewTracksViewportHeight && (viewPrefSize.height > extentSize.height);
                    // Only a changed answer re-runs the bar layout, which adds the bar's width or
                    // gives it back.
                    if (newVSBNeeded != vsbNeeded) {
                        vsbNeeded = newVSBNeeded;
                        layoutVerticalBar(vsbNeeded, availR, vsbR, vpbInsets, false);
                        extentSize = viewport.toViewCoordinates(availR.getSize());
                    }
                }
                if (hsb != null && hsbPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
                    boolean newHSBbNeeded = !viewTracksViewportWidth && (viewPrefSize.width > extentSize.width);
                    if (newHSBbNeeded != hsbNeeded) {
                        hsbNeeded = newHSBbNeeded;
                        layoutHorizontalBar(hsbNeeded, availR, hsbR, vpbInsets);
                        if ((vsb != null) && !vsbNeeded && (vsbPolicy != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)) {
                            extentSize = viewport.toViewCoordinates(availR.getSize());
                            vsbNeeded = viewPrefSize.height > extentSize.height;
                            if (vsbNeeded) {
                                layoutVerticalBar(true, availR, vsbR, vpbInsets, false);
                            }
                        }
                    }
                }
                // The viewport is resized a second time only if either bar decision changed in
                // this pass.
                if (oldHSBNeeded != hsbNeeded || oldVSBNeeded != vsbNeeded) {
                    viewport.setBounds(availR);
                }
            }
        }

        // Bars and headers span availR plus the viewport border insets, so they line up with the
        // border rather than with the inner area.
        vsbR.height = availR.height + vpbInsets.top + vpbInsets.bottom;
        hsbR.width = availR.width + vpbInsets.left + vpbInsets.right;
        rowHeadR.height = availR.height + vpbInsets.top + vpbInsets.bottom;
        rowHeadR.y = availR.y - vpbInsets.top;
        colHeadR.width = availR.width + vpbInsets.left + vpbInsets.right;
        colHeadR.x = availR.x - vpbInsets.left;

        if (rowHead != null) {
            rowHead.setBounds(rowHeadR);
        }

        if (colHead != null) {
            colHead.setBounds(colHeadR);
        }

        if (vsb != null) {
            if (vsbNeeded) {
                vsb.setVisible(true);
                vsb.setBounds(vsbR);
            } else {
                vsb.setVisible(false);
            }
        }

        if (hsb != null) {
            if (hsbNeeded) {
                hsb.setVisible(true);
                hsb.setBounds(hsbR);
            } else {
                hsb.setVisible(false);
            }
        }

        if (lowerLeft != null) {
            // Corners reuse bar and header geometry: the lower left sits below the vertical bar
            // and beside the horizontal bar, and the lower right sits below the row header.
            lowerLeft.setBounds(vsbR.x, hsbR.y, vsbR.width, hsbR.height);
        }

        if (lowerRight != null) {
            lowerRight.setBounds(rowHeadR.x, hsbR.y, rowHeadR.width, hsbR.height);
        }

        if (upperLeft != null) {
            // The upper corners take the column header's row, with the width of the vertical bar
            // on the left and of the row header on the right.
            upperLeft.setBounds(vsbR.x, colHeadR.y, vsbR.width, colHeadR.height);
        }

        if (upperRight != null) {
            upperRight.setBounds(rowHeadR.x, colHeadR.y, rowHeadR.width, colHeadR.height);
        }
    }


    /** Takes the width of the vertical scroll bar from {@code availR}, or gives it back, and updates {@code vsbR}. */
    private void layoutVerticalBar(boolean isLabelPane, Rectangle availR, Rectangle vsbR, Insets vpbInsets, boolean leftToRight) {
        // Remembered so that a removal can give back exactly the width the bar took in an earlier
        // call.
        int vsbWidthO = vsbR.width;

        if (isLabelPane) {
            // The bar width is clamped to the range from 0 to the available width.
            int vsbWidth = Math.max(0, Math.min(vsb.getPreferredSize().width, availR.width));
            availR.width -= vsbWidth;
            vsbR.width = vsbWidth;
            if (leftToRight) {
                vsbR.x = availR.x + availR.width + vpbInsets.right;
            } else {
                // With leftToRight false the bar goes on the left, over the left border inset, and
                // the area starts after it. For example, availR at x 0 with width 300 and a
                // 16-wide bar give vsbR.x of minus the left inset, availR x 16 and width 284.
                vsbR.x = availR.x - vpbInsets.left;
                availR.x += vsbWidth;
            }

        } else {
            availR.width += vsbWidthO;
        }
    }

    /** Takes the height of the horizontal scroll bar from {@code availR}, or gives it back, and updates {@code hsbR}. */
    private void layoutHorizontalBar(boolean isLabelPane, Rectangle availR, Rectangle hsbR, Insets vpbInsets) {
        int hsbHeight = hsbR.height;
        if (isLabelPane) {
            // The height is clamped to the range from 0 to the available height, and the bar is
            // placed below the area, past the bottom border inset. For example, availR at y 20
            // with height 200 and a 16-high bar give height 184 and hsbR.y of 204 plus the bottom
            // inset.
            int hsbHeight0 = Math.max(0, Math.min(availR.height,
                    hsb.getPreferredSize().height));
            availR.height -= hsbHeight0;
            hsbR.y = availR.y + availR.height + vpbInsets.bottom;
            hsbR.height = hsbHeight0;
        } else {
            // Removal gives back the height that an earlier call recorded in hsbR.
            availR.height += hsbHeight;
        }
    }
}
