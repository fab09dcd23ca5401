/*
 * A long-valued table column, titled with the revision column name, whose value for each row is
 * that ChangeItem's revision.
 */
package talvatra;

public final class ChangeRevisionColumn extends AbstractLongColumn
{
    public ChangeRevisionColumn()
    {
        super(ColumnNames.revision());
    }

    protected Long extractRevision(ChangeItem value)
    {
        return value.getRevision();
    }

    /**
     * Every row value must be a ChangeItem; any other value throws a ClassCastException here.
     */
    protected Long toLong(Object value)
    {
        return extractRevision((ChangeItem)value);
    }
}
