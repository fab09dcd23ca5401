/*
 * Declares a named entry whose applicability, tooltip and icon depend on a RecompareState.
 */
package talvatra;

import javax.swing.Icon;

public interface Location {
    boolean appliesTo(RecompareState p);

    String getName();

    String getTooltip(RecompareState p);

    Icon getIcon(RecompareState p);
}
