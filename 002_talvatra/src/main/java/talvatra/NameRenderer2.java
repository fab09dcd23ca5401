package talvatra;

final class NameRenderer2 extends ReferenceRenderer
{
    public NameRenderer2()
    {
        super(ColumnNames.lastAuthor());
    }

    /**
     * Shows the item's display path in this column.
     */
    protected String textOf(ChangeItem item)
    {
        return item.getDisplayName();
    }

    protected String renderText(Object o)
    {
        return textOf((ChangeItem)o);
    }
}
