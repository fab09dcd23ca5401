/*
 * Tree renderer that unwraps ValueWrapper nodes and asks the IconTextProvider for their icon, text
 * and tooltip. Any other node, or a wrapper holding null, gets no icon, the text "Unknown node"
 * and no tooltip. Tooltips are produced only while nodeResolver reports itself active.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Implements a tree node renderer which uses a {@link IconTextProvider} implementation
 * for the rendering of {@link ValueWrapper} objects.
 */
final class WrappedValueTreeRenderer extends TreeNodeRenderer
{
	private final IconTextProvider iconProvider;
	private final ActivationCheck nodeResolver;

	public WrappedValueTreeRenderer(IconTextProvider iconProvider, ActivationCheck nodeResolver)
	{
		// Guard.requireNonNull's result is stored directly, so null arguments are rejected before
		// either field is assigned.
		this.iconProvider = Guard.requireNonNull(iconProvider);
		this.nodeResolver = Guard.requireNonNull(nodeResolver);
	}

	protected Icon getNodeIcon(Object node, boolean expanded, boolean showTooltips)
	{
		Object icon = unwrapNode(node);
		return icon != null
				? iconProvider.getIcon(icon, expanded, showTooltips)
				: null;
	}

	protected String getNodeText(Object node)
	{
		Object text = unwrapNode(node);
		return text != null
				? iconProvider.getText(text)
				: "Unknown node";
	}

	protected String getNodeTooltip(Object node)
	{
		// Returns no tooltip while the resolver is inactive, without unwrapping the node.
		if (!nodeResolver.isActive())
		{
			return null;
		}

		Object nodeValue = unwrapNode(node);
		// Each tooltip is formatted into a new StringBuffer.
		return nodeValue != null
				? iconProvider.format(new StringBuffer(), nodeValue)
				: null;
	}

	private Object unwrapNode(Object node)
	{
		// Anything that is not a ValueWrapper unwraps to null, which the callers treat as an
		// unknown node.
		if (node instanceof ValueWrapper)
		{
			return ((ValueWrapper)node).getValue();
		}

		return null;
	}
}
