package talvatra;

/**
 * Enum-style constants; the ordinals 0, 1 and 2 given to super must stay unique.
 */
public final class ItemKind extends net.sf.retrotranslator.runtime.java.lang.Enum_ {

	public static final ItemKind FILE = new ItemKind("FILE", 0);
	public static final ItemKind DIRECTORY = new ItemKind("DIRECTORY", 1);
	public static final ItemKind CHANGESET = new ItemKind("CHANGESET", 2);

    private ItemKind(String s, int i) {
        super(s, i);
    }

    /**
     * The runtime's own compareTo(Object) is a bridge method that javac does not see.
     */
    public int compareTo(Object o) {
        return super.compareTo((net.sf.retrotranslator.runtime.java.lang.Enum_) o);
    }

}
