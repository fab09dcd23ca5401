package talvatra;

public class StatusFilter2 implements TreeNodeFilter
{
    public static final TreeNodeView firstKind = KeymapType.OBJECT_TYPE;
    public static final TreeNodeView secondKind = KeymapType.REFERENCE_TYPE;

    private static final StatusFilter2 INSTANCE = new StatusFilter2();

    public static StatusFilter2 getInstance()
    {
        return INSTANCE;
    }

    private StatusFilter2()
    {
    }

    /**
     * Compares by identity. Only firstKind passes; secondKind and everything else is rejected.
     */
    public boolean accept(TreeNodeView value)
    {
        return value == firstKind;
    }
}
