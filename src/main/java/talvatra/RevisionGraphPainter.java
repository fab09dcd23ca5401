package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Measures, paints and describes the nodes and summary boxes of a revision graph.
 */
public interface RevisionGraphPainter {
    boolean canAppendTo(Object node1, Object node2);

    Color getColor(Object node, boolean selected);

    void paintSummary(Graphics2D g2d, Object summary, int width);

    void paintNode(Graphics2D g2d, Object node, int width, int height, boolean selected);

    Dimension computeSummarySize(Object summary);

    Dimension computeSize(Object node);

    String getTitle(Object node);
}
