/*
 * A column renderer and comparator that shows and sorts entries by the name of their MIME type.
 * Entries without info or a MIME type render as null. In ascending order they sort before entries
 * that have one.
 */
package talvatra;

public final class NameColumnComparator
extends AbstractNodeRenderer
{

    public NameColumnComparator()
    {
        super(PropertyLabels.getTypeLabel());
    }


    protected String nameOf(ValueSource entry)
    {
        if (entry.getInfo() == null) {
            return null;
        }

        MimeType mimeType = entry.getInfo().getMimeType();
        return mimeType != null ? mimeType.getName() : null;
    }


    public int compareByName(ValueSource one, ValueSource other, boolean reverse)
    {
        // A null entry is treated the same as an entry with no MIME type.
        MimeType mime1 = one != null && one.getInfo() != null ? one.getInfo().getMimeType() : null;
        MimeType mime2 = other != null && other.getInfo() != null ? other.getInfo().getMimeType() : null;

        if (mime1 == null && mime2 == null) {
            return 0;
        }
        else if (mime1 == null) {
            // Missing types come first in ascending order and last when reversed. For example,
            // comparing a missing type against "text/plain" gives -1 ascending and 1 reversed.
            return reverse ? 1 : -1;
        }
        else if (mime2 == null) {
            return reverse ? -1 : 1;
        }
        else {
            return CompareUtils.compareWithOrder(CompareUtils.compareNullSafe(mime1.getName(), mime2.getName()), reverse);
        }
    }


    protected String renderText(Object node)
    {
        return nameOf((ValueSource) node);
    }


    /**
     * Both arguments must be ValueSource instances or null, or the cast fails.
     */
    public int compare(Object one, Object other, boolean reverse)
    {
        return compareByName((ValueSource) one, (ValueSource) other, reverse);
    }
}
