/*
 * Renders a row's label by taking the value behind its revision entry, looking up a tab for that
 * value in the Notifier, and returning the tab's summary. A null value, or a value with no tab,
 * yields null.
 */
package talvatra;

public final class ObjectLabelProvider extends ReferenceRenderer
{
    private final Notifier lookup;

    public ObjectLabelProvider(String nullValue, Notifier lookup)
    {
        super(nullValue);

        // A null lookup is rejected at construction.
        this.lookup = Guard.requireNonNull(lookup);
    }

    protected String getLabel(RevisionItem2 row)
    {
        // Assumes the row's value provider is a ValueNodeView; otherwise the cast fails.
        final Object value = ((ValueNodeView) row.getRevisionValue().getEntry()).getValue();
        if (value == null)
        {
            return null;
        }

        final Filter2 filter = lookup.findTabFor(value);

        return filter != null ? filter.getSummary() : null;
    }

    protected String renderText(Object value)
    {
        // The rendered value must be a RevisionItem2; any other type throws ClassCastException.
        return getLabel((RevisionItem2) value);
    }
}
