package talvatra;

public final class ItemActionHandler extends AbstractChangeHandler
{
    /**
     * Registers itself with the host as the last step, after the icon and the toggle state are set up.
     */
    public ItemActionHandler(TreeSelectionProvider host)
    {
        super(host);
        setIcon(Filter.getSmallViewRecursiveIcon());
        setSelectable(true);
        setSelectedState(true);
        host.addListener(this);
    }

    protected boolean accepts(TreeSelectionProvider host)
    {
        return true;
    }

    /**
     * Pushes the toggle state into the host's file list (files of subdirectories too) and reloads it.
     */
    protected void renderTo(TreeSelectionProvider host)
    {
        FlagChange os = host.getContext().getTreeState();
        os.setAutoExpand(isSelectedState());
        os.setTableEnabled(true);
    }

    /**
     * The casts assume every ChangeBase passed in is an TreeSelectionProvider; anything else raises a
     * ClassCastException.
     */
    protected void perform(ChangeBase change)
    {
        renderTo((TreeSelectionProvider)change);
    }

    protected boolean isEnabledFor(ChangeBase change)
    {
        return accepts((TreeSelectionProvider)change);
    }
}
