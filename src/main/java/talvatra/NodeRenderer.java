/*
 * Tree cell renderer that delegates icon, text, tooltip and description to a NodeRenderer2. The
 * value a ValueWrapper holds is passed on instead of the wrapper. When no value can be unwrapped,
 * it returns fixed fallbacks: no icon, "Unknown node", no tooltip and no description.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Tree renderer that unwraps ValueWrapper values and delegates to the inner renderer.
 */
final class NodeRenderer extends TreeNodeRenderer
{
  private final NodeRenderer2 renderer;
  private final ActivationCheck options;

  public NodeRenderer(NodeRenderer2 renderer, ActivationCheck options)
  {
    this.renderer = Guard.requireNonNull(renderer);
    this.options = Guard.requireNonNull(options);
  }

  protected Icon getNodeIcon(Object value, boolean selected, boolean expanded)
  {
    Object node = unwrapNode(value);
    if (node == null)
    {
      return null;
    }

    return renderer.getIcon(node, selected, expanded);
  }

  protected String getNodeText(Object value)
  {
    Object node = unwrapNode(value);
    if (node == null)
    {
      return "Unknown node";
    }

    return renderer.getText(node);
  }

  protected String getNodeTooltip(Object value)
  {
    Object node = unwrapNode(value);
    if (node == null)
    {
      return null;
    }

    return renderer.toLabel(node);
  }

  /**
   * Descriptions are built only while the activation check is active; otherwise none is shown.
   */
  protected String getDescription(Object value)
  {
    if (!options.isActive())
    {
      return null;
    }
    
    Object node = unwrapNode(value);
    if (node == null)
    {
      return null;
    }

    // A fresh StringBuffer is passed to format on each call.
    return renderer.format(new StringBuffer(), node);
  }

  /**
   * Returns null for anything other than a ValueWrapper.
   */
  private Object unwrapNode(Object value)
  {
    if (value instanceof ValueWrapper)
    {
      return ((ValueWrapper) value).getValue();
    }

    // A wrapper holding null also ends up with the fallbacks, because callers only test the
    // result.
    return null;
  }
}
