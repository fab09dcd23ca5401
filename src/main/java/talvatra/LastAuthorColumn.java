package talvatra;

final class LastAuthorColumn extends ReferenceRenderer
{
    public LastAuthorColumn()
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
