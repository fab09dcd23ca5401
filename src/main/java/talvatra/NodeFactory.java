/*
 * A stateless singleton line factory whose create method always produces a FlaggedDocumentNode for
 * the given parent, text and kind.
 */
package talvatra;

public final class NodeFactory
implements LineFactory
{

    /**
     * The private constructor makes this the only instance.
     */
    public static final LineFactory INSTANCE = new NodeFactory();


    private NodeFactory()
    {
    }


    public FlaggedDocumentNode createFileNode(TextBlockRoot parent, String data, Sortable kind)
    {
        return new FlaggedDocumentNode(parent, data, kind);
    }


    public TextBlockLine create(TextBlockRoot parent, String data, Sortable kind)
    {
        return createFileNode(parent, data, kind);
    }
}
