package talvatra;

final class NameRenderer2 extends ReferenceRenderer
{
    public NameRenderer2()
    {
        super(ColumnNames.lastAuthor());
    }

    /**
     * Shows the item's last author (the status scan keeps it as the node's path) in this column.
     */
    protected String textOf(ChangeItem item)
    {
        return item.getPath();
    }

    protected String renderText(Object o)
    {
        return textOf((ChangeItem)o);
    }
}
