/*
 * Selectable actions that each set one layout mode on a view and are registered as that view's
 * listeners.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Changes the layout of a {@link MergeView}.
 */
public final class LayoutModeAction extends ConfirmableAction
{
    /*------------------------------------------------------------------------
    ** Construction
    */

    public static ConfirmableAction sideBySide(MergeView view)
    {
        // Both factories create their actions without an icon.
        return new LayoutModeAction(null, LayoutMode.SIDE_BY_SIDE, view);
    }

    public static ConfirmableAction stacked(MergeView view)
    {
        return new LayoutModeAction(null, LayoutMode.STACKED, view);
    }

    private LayoutModeAction(Icon icon, LayoutMode layout, MergeView view)
    {
        this.view = Guard.requireNonNull(view);
        this.layout = Guard.requireNonNull(layout);

        setIcon(icon);
        setSelectable(true);
        setSelected(true);

        view.addListener(this);
    }

    /*------------------------------------------------------------------------
    ** AbstractAction
    */

    public void run()
    {
        // Running the action only asks the view to switch layouts; the selection state changes
        // through select.
        view.setLayout(layout);
    }

    /*------------------------------------------------------------------------
    ** Binding
    */

    public void select(LayoutMode layout)
    {
        // The action is selected only when the given mode equals its own. A side-by-side action
        // and a stacked action on the same view that are given the same mode therefore end up with
        // exactly one selected.
        setSelectedState(layout == this.layout);
    }

    /*------------------------------------------------------------------------
    ** Attributes
    */

    private final MergeView view;
    private final LayoutMode layout;
}
