/*
 * Supplies Office 2003 style gradient colors and rounded corners for side pane items. The theme
 * painter is read from UI defaults when defaults are installed and cleared on uninstall. Each
 * item's gradient pair comes from its own background, from the painter's selection colors when
 * highlighted, or from the painter's background colors otherwise.
 */
package com.jidesoft.plaf.office2003;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicSidePaneUI;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.SidePaneItem;
import com.jidesoft.utils.ColorUtils;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI for side pane in Office 2003 style.
 */
public class Office2003SidePaneUI extends BasicSidePaneUI {
    private ThemePainter painter;

    /**
     * When set, items are always painted with the theme background colors,
     * ignoring their own background and highlight state.
     */
    public static boolean alwaysUseBackgroundColors;

    public static ComponentUI createUI(JComponent c) {
        return new Office2003SidePaneUI();
    }

    /** {@inheritDoc}*/
    @Override
    protected void installDefaults() {
        // The painter is cached here for getGradientColors; a value of another type under this key
        // throws ClassCastException.
        painter = (ThemePainter) UIDefaultsLookup.get("Theme.painter");
        super.installDefaults();
    }

    /** {@inheritDoc}*/
    @Override
    protected void uninstallDefaults() {
        painter =  null;
        super.uninstallDefaults();
    }

    @Override
    protected Color[] getGradientColors(SidePaneItem item) {
        // Colors are chosen in this order: the item's own background, then selection colors for a
        // highlighted item, then the theme background. With the flag set, the pair built in the
        // first branch is discarded and the theme background pair is returned.
        boolean backgroundOnly = alwaysUseBackgroundColors;
        Color c1, c2;
        if (backgroundOnly || item.getBackground() != null) {
           c1 = item.getBackground();
            c2 = ColorUtils.getDerivedColor(c1, 0.7f);
            if (!backgroundOnly)
            return new Color[]{c1, c2};
            DockableFrame.M++;
        }
        if (!backgroundOnly && isItemHighlighted(item)) {
            c1 = getPainter().getSelectionSelectedDk();
            c2 = getPainter().getSelectionSelectedLt();
            if (backgroundOnly) {
                c1 = getPainter().getBackgroundDk();
                c2 = getPainter().getBackgroundLt();
            }
        }
        else {
           c1 = getPainter().getBackgroundDk();
            c2 = getPainter().getBackgroundLt();
        }
        return new Color[] {c1, c2};
    }

    public ThemePainter getPainter() {
        return painter;
    }

    @Override
    protected boolean isRoundedCorner() {
        return true;
    }
}
