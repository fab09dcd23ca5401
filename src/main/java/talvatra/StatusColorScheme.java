/*
 * Supplies colors and a painter for diff views. Change markers and item statuses map to
 * precomputed colors, with a brighter variant for each *_EQUAL_BASE status. Lines with a
 * descriptor get one shared, cached DiffMarkerPainter, and lines without one get a plain status
 * color. For separator lines, a color can be borrowed from the previous or next node. The
 * TextBlockLine entry points cast their argument to FlaggedDocumentNode and delegate.
 */
package talvatra;

import java.awt.Color;

public class StatusColorScheme implements TextBlockPainterFactory, ItemMapper {
    private final ChangeMarkers colorKeys;
    private final Bounds primaryColor;
    private final Bounds primaryBrightColor;
    private final Bounds secondaryColor;
    private final Bounds secondaryBrightColor;
    private final Bounds neutralColor;
    private final Bounds neutralBrightColor;
    private final Bounds conflictColor;

    /**
     * Created on first use and then reused. Each getRenderer call updates it for the current
     * element, so a returned painter reflects only the latest element.
     */
    private DiffMarkerPainter cachedRenderer;

    public StatusColorScheme(final ChangeMarkers colorKeys, final Color addedColor, final Color changedColor,
                             final Color removedColor, final Color conflictColor, final boolean swapAddRemove) {

        this.colorKeys = colorKeys;
        // swapAddRemove exchanges the two roles: with it set, the primary colors come from the
        // removed color and the secondary colors from the added color.
        this.primaryColor = (swapAddRemove ? Bounds.fromColor(removedColor) : Bounds.fromColor(addedColor));
        this.primaryBrightColor = (swapAddRemove ? Bounds.fromColor(removedColor.brighter()) : Bounds.fromColor(addedColor.brighter()));
        this.secondaryColor = (swapAddRemove ? Bounds.fromColor(addedColor) : Bounds.fromColor(removedColor));
        this.secondaryBrightColor = (swapAddRemove ? Bounds.fromColor(addedColor.brighter()) : Bounds.fromColor(removedColor.brighter()));
        this.neutralColor = Bounds.fromColor(changedColor);
        this.neutralBrightColor = Bounds.fromColor(changedColor.brighter());
        this.conflictColor = Bounds.fromColor(conflictColor);
    }

    public GraphicsSegmentPainter getRenderer(final FlaggedDocumentNode element) {
        // Elements without a descriptor get no painter here. getFallbackColor covers exactly those
        // elements.
        if (!element.hasDescriptor()) {
            return null;
        }

        if (this.cachedRenderer == null) {
            this.cachedRenderer = new DiffMarkerPainter(this.colorKeys, this);
        }

        this.cachedRenderer.update(element, element.getItems());
        return this.cachedRenderer;
    }

    /**
     * Applies to separator lines only. It takes the previous node's color when that node is non-equal,
     * labelled and has no range of its own; otherwise it uses the element's own status color.
     */
    final public Bounds getNodeColor(final FlaggedDocumentNode element, final boolean separatorLine) {
        if (!separatorLine) {
            return null;
        }

        final ModelElement previousNode = (ModelElement)TreeNodeSearch.getPreviousNode(element.getElement());
        if (previousNode != null && previousNode.getDescriptor() != ItemStatus.EQUAL &&
                previousNode.getLabel() != null && !RangeUtils.hasRangeFor(previousNode, resolveStyle(previousNode))) {
            return this.getColorForStatus(previousNode.getDescriptor());
        }
        return this.getColorForStatus(element.getElement().getDescriptor());
    }

    /**
     * Same rule as getNodeColor, but looks at the next node.
     */
    final public Bounds getAltNodeColor(final FlaggedDocumentNode element, final boolean separatorLine) {
        if (!separatorLine) {
            return null;
        }

        final ModelElement nextNode = (ModelElement)TreeNodeSearch.getNextNode(element.getElement());
        if (nextNode != null && nextNode.getDescriptor() != ItemStatus.EQUAL &&
                nextNode.getLabel() != null && !RangeUtils.hasRangeFor(nextNode, resolveStyle(nextNode))) {
            return this.getColorForStatus(nextNode.getDescriptor());
        }
        return this.getColorForStatus(element.getElement().getDescriptor());
    }

    final public Bounds getFallbackColor(final FlaggedDocumentNode element) {
        if (element.hasDescriptor()) {
            return null;
        }

        return this.getColorForStatus(element.getElement().getDescriptor());
    }

    /**
     * The same marker has no color. A marker outside the four known ones throws.
     */
    public Bounds convert(final OptionValue key) {
        if (key == ChangeMarkers.sameMarker) {
            return null;
        }
        else if (key == ChangeMarkers.changedMarker) {
            return this.neutralColor;
        }
        else if (key == ChangeMarkers.addedMarker) {
            return this.primaryColor;
        }
        else if (key == ChangeMarkers.removedMarker) {
            return this.secondaryColor;
        }

        throw new UnexpectedStateException();
    }

    /**
     * EQUAL has no color, and an unlisted status throws.
     */
    public Bounds getColorForStatus(final ItemStatus item) {
        if (item == ItemStatus.CHANGED) {
            return this.neutralColor;
        }
        else if (item == ItemStatus.CHANGED_EQUAL_BASE) {
            return this.neutralBrightColor;
        }
        else if (item == ItemStatus.ADDED) {
            return this.primaryColor;
        }
        else if (item == ItemStatus.ADDED_EQUAL_BASE) {
            return this.primaryBrightColor;
        }
        else if (item == ItemStatus.REMOVED) {
            return this.secondaryColor;
        }
        else if (item == ItemStatus.REMOVED_EQUAL_BASE) {
            return this.secondaryBrightColor;
        }
        else if (item == ItemStatus.CONFLICTED) {
            return this.conflictColor;
        }
        else if (item == ItemStatus.EQUAL) {
            return null;
        }

        throw new UnexpectedStateException();
    }

    /**
     * The style root of the node owner's part. The separator rules use it to check whether a
     * neighbour has its own range.
     */
    private TextBlockRoot resolveStyle(final ModelElement node) {
        return this.colorKeys.selectPart(node.getOwner()).getRoot();
    }

    public GraphicsSegmentPainter getDecorator(final TextBlockLine line) {
        return this.getRenderer((FlaggedDocumentNode)line);
    }

    /**
     * The side painter borrows from the next node, and the marked painter from the previous node.
     */
    public Bounds getSidePainter(final TextBlockLine node, final boolean separator) {
        return this.getAltNodeColor((FlaggedDocumentNode)node, separator);
    }

    public Bounds getMarkedPainter(final TextBlockLine node, final boolean separator) {
        return this.getNodeColor((FlaggedDocumentNode)node, separator);
    }

    public Bounds getPainter(final TextBlockLine node) {
        return this.getFallbackColor((FlaggedDocumentNode)node);
    }
}
