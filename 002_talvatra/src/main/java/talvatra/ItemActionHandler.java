package talvatra;

public final class ItemActionHandler extends AbstractChangeHandler
{
    /**
     * Registers itself with the host as the last step, after the filter and flags are set up.
     */
    public ItemActionHandler(ItemHost host)
    {
        super(host);
        setFilter(Filter.defaultFilter());
        setRefreshOnChange(true);
        setEnabledOnEmpty(true);
        host.addHandler(this);
    }

    protected boolean accepts(ItemHost host)
    {
        return true;
    }

    /**
     * Pushes this handler's filter into the host's operation set and applies it.
     */
    protected void renderTo(ItemHost host)
    {
        OperationSet os = host.getOperationSet();
        os.setFilter(getFilter());
        os.apply();
    }

    /**
     * The casts assume every ChangeBase passed in is an ItemHost; anything else raises a
     * ClassCastException.
     */
    protected void perform(ChangeBase change)
    {
        renderTo((ItemHost)change);
    }

    protected boolean isEnabledFor(ChangeBase change)
    {
        return accepts((ItemHost)change);
    }
}
