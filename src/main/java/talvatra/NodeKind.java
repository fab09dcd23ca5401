/*
 * Fixed set of five node kinds in the typesafe enum style. The constructor is private, so
 * instances compare by identity, and toString gives the label.
 */
package talvatra;

public final class NodeKind
{
    public static final NodeKind ROOT = new NodeKind("root");
    public static final NodeKind TRUNK =  new NodeKind("trunk");
    public static final NodeKind TAG =  new NodeKind("tag");
    public static final NodeKind BRANCH =  new NodeKind("branch");
    public static final  NodeKind INTERMEDIATE = new NodeKind("intermediate");

    private final String label;

    private NodeKind(String label)
    {
        this.label = label;
    }

    public String toString()
    {
        return label;
    }
}
