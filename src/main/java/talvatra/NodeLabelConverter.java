/*
 * Renderer that shows a CopyTarget as the display form of its URL and is built with the local-path
 * label.
 */
package talvatra;

final class NodeLabelConverter extends ReferenceRenderer
{
    public NodeLabelConverter()
    {
        super(ExternalsStrings.getLocalPathLabel());
    }

    protected String toLabel(CopyTarget node)
    {
        return PathUtils.toDisplayString(node.getUrl());
    }

    protected String renderText(Object value)
    {
        return toLabel((CopyTarget) value);
    }
}
