/*
 * A Comparator for String values that orders them by NameNormalizer.compare. Non-String arguments
 * fail the cast.
 */
package talvatra;

import java.util.Comparator;

class StringNameComparator
implements Comparator
{

    final PathListSettings collator;


    StringNameComparator(PathListSettings settings)
    {
        collator = settings;
    }


    public int compareNames(String one, String other)
    {
        return NameNormalizer.compare(one, other);
    }


    public int compare(Object o, Object o1)
    {
        return compareNames((String) o, (String) o1);
    }
}
