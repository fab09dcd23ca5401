package talvatra;

import javax.swing.Icon;

/**
 * Tree renderer that unwraps NodeWrapper values and delegates to the inner renderer.
 */
final class NodeRenderer extends AbstractNodeRenderer
{
  private final NodeRenderer2 renderer;
  private final RendererOptions options;

  public NodeRenderer(NodeRenderer2 renderer, RendererOptions options)
  {
    this.renderer = (NodeRenderer2) Guard.requireNonNull(renderer);
    this.options = (RendererOptions) Guard.requireNonNull(options);
  }

  protected Icon getIcon(Object value, boolean selected, boolean expanded)
  {
    Object node = unwrapNode(value);
    if (node == null)
    {
      return null;
    }

    return renderer.getIcon(node, selected, expanded);
  }

  protected String getText(Object value)
  {
    Object node = unwrapNode(value);
    if (node == null)
    {
      // Values that are not wrapped nodes show a fixed text and no icon, tooltip or description.
      return "Unknown node";
    }

    return renderer.getTitle(node);
  }

  protected String getTooltip(Object value)
  {
    Object node = unwrapNode(value);
    if (node == null)
    {
      return null;
    }

    return renderer.getTooltip(node);
  }

  protected String getDescription(Object value)
  {
    // Descriptions are shown only when the option is enabled.
    if (!options.isEnabled())
    {
      return null;
    }
    
    Object node = unwrapNode(value);
    if (node == null)
    {
      return null;
    }

    return renderer.appendDescription(new StringBuffer(), node);
  }

  /**
   * Returns null for anything other than a NodeWrapper.
   */
  private Object unwrapNode(Object value)
  {
    if (value instanceof NodeWrapper)
    {
      return ((NodeWrapper) value).getNode();
    }

    return null;
  }
}
