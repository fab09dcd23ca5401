/*
 * Singleton filter that accepts a tree node view only when it is the very OBJECT_TYPE instance;
 * the comparison is by reference, not equals.
 */
package talvatra;

public class ObjectTypeFilter implements TreeNodeFilter
{
    public static final TreeNodeView firstKind = KeymapType.OBJECT_TYPE;
    public static final TreeNodeView secondKind = KeymapType.REFERENCE_TYPE;

    private static final ObjectTypeFilter INSTANCE = new ObjectTypeFilter();

    public static ObjectTypeFilter getInstance()
    {
        return INSTANCE;
    }

    private ObjectTypeFilter()
    {
    }

    public boolean accept(TreeNodeView value)
    {
        return value == firstKind;
    }
}
