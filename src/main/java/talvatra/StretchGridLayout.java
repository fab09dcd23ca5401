/*
 * Lays out components on a grid whose columns and rows are declared up front with a size and a
 * StretchMode, each component being placed by a GridCell. For each track, a size is computed from
 * fixed sizes and component measures, raised to the minimum, widened for components spanning
 * several tracks, and then given a share of leftover space. Running sums then turn the sizes into
 * the edge positions used for setBounds. Preferred and minimum sizes and both position arrays are
 * cached until invalidateLayout clears them. Columns and rows must exist before the components
 * that use them are added.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

public final class StretchGridLayout extends TreeLockLayout
{
    /**
     * Each sizer measures one dimension of a component; they are static and shared by every
     * instance.
     */
    private static final ComponentSizer minWidthSizer = new MinWidthMeasure();
    private static final ComponentSizer minHeightSizer = new MinHeightMeasure();
    private static final ComponentSizer prefWidthSizer = new PreferredWidthMeasure();
    private static final ComponentSizer prefHeightSizer = new PreferredHeightMeasure();
    /**
     * Only the instance stored here prints trace lines, as isDebug compares by identity.
     */
    private static StretchGridLayout debugLayout;

    /**
     * SizeSpec lists in index order; the index that addColumn or addRow returns is the one a
     * GridCell refers to.
     */
    private final List columns = new ArrayList();
    private final List rows = new ArrayList();
    /**
     * Maps each added component to its GridCell; its keys are the components that get laid out.
     */
    private final Map constraints = new HashMap();
    /**
     * Null when built with the package-private constructor, which switches off every parent check.
     */
    private final JComponent container;
    /**
     * When true, invisible components are neither measured nor positioned.
     */
    private final boolean ignoreInvisible;

    /**
     * Edge positions with one more entry than there are tracks: entry i is where track i starts
     * and the last entry is the far edge; null means not yet computed.
     */
    private int[] columnPositions;
    private int[] rowPositions;
    /**
     * Both are filled together by computeLayoutSizes, so computing either one caches the other.
     */
    private Dimension preferredSize;
    private Dimension minimumSize;



    StretchGridLayout() {
        container = null;
        ignoreInvisible = false;
    }

    public StretchGridLayout(JComponent container, boolean ignoreInvisible) {
        this.container = Guard.requireNonNull(container);
        this.ignoreInvisible = ignoreInvisible;
    }

    protected void addComponent(Component component, Object constraints) {
        Guard.requireNonNull(component);
        Guard.requireNonNull(constraints);

        if (container != null) {
            Guard.checkCondition(container != component,
                "Cannot add container to itself");

            Container parent = component.getParent();
            Guard.checkCondition(parent == null || parent == container, "Invalid component parent");
        }

        GridCell gridCell = (GridCell) constraints;

        // A cell needs column + width columns: column 2 with width 2 requires 4, so with 3 columns
        // defined this throws.
        if (gridCell.getColumn() + gridCell.getWidth() > columns.size()) {
            throw new IllegalStateException("Not enough columns defined. Available: " +
                columns.size() + ", required: " + (gridCell.getColumn() + gridCell.getWidth()));
        }

        if (gridCell.getRow() + gridCell.getHeight() > rows.size()) {
            throw new IllegalStateException("Not enough rows defined. Available: " +
                rows.size() + ", required: " + (gridCell.getRow() + gridCell.getHeight()));
        }

        // A component may be added only once.
        Guard.checkCondition(!this.constraints.containsKey(component));

        // Only single-track components go into a SizeSpec, so a spanning component does not
        // inflate one track; distributeSpan accounts for it instead.
        if (gridCell.getWidth() == 1) {
            getColumn(gridCell.getColumn()).addComponent(component);
        }
        if (gridCell.getHeight() == 1) {
            getRow(gridCell.getRow()).addComponent(component);
        }

        this.constraints.put(component, gridCell);
    }

    protected void removeComponent(Component component) {
        Guard.requireNonNull(component);

        if (container != null) {
            Container parent = component.getParent();
            Guard.checkCondition(parent == null || parent == container, "Invalid component parent");
        }

        // A component that was never added is ignored.
        GridCell gridCell = (GridCell) constraints.remove(component);
        if (gridCell == null) {
            return;
        }

        getColumn(gridCell.getColumn()).removeComponent(component);
        getRow(gridCell.getRow()).removeComponent(component);
    }

    protected void layoutComponents(Dimension dimension, Insets insets) {
        if (isDebug()) {
            System.out.println("layoutContainer");
        }

        checkParents();

        int width = dimension.width;
        int height = dimension.height;

        // Space inside the insets; the position arrays start at insets.left and insets.top.
        int availableWidth = width - (insets.left + insets.right);
        int availableHeight = height - (insets.top + insets.bottom);

        // These return cached arrays when present, so a new size takes effect only after
        // invalidateLayout.
        int[] columnPositions = computeColumnPositions(availableWidth, insets);
        int[] rowPositions = computeRowPositions(availableHeight, insets);

        for (Component component : (Collection<Component>) visibleComponents()) {
            setComponentBounds(component, columnPositions, rowPositions);
        }
    }

    protected Dimension computePreferredSize(Insets insets) {
        if (isDebug()) {
            System.out.println("getPreferredLayoutSize");
        }

        checkParents();

        if (preferredSize == null) {
            computeLayoutSizes(insets);

            if (isDebug()) {
                System.out.println(preferredSize);
            }
        }

        // A copy is returned, so callers cannot alter the cached size.
        return new Dimension(preferredSize);
    }

    protected Dimension computeMinimumSize(Insets insets) {
        if (isDebug()) {
            System.out.println("getMinimumLayoutSize");
        }

        checkParents();

        if (minimumSize == null) {
            computeLayoutSizes(insets);

            if (isDebug()) {
                System.out.println(minimumSize);
            }
        }

        return new Dimension(minimumSize);
    }

    /**
     * Drops all cached sizes and positions. Adding columns, rows or components does not do this,
     * so this method must run before their effect shows.
     */
    public void invalidateLayout(Container container) {
        if (this.container != null) {
            // A layout tied to one container accepts no other.
            Guard.checkCondition(this.container == container);
        }

        checkParents();

        minimumSize = null;
        preferredSize = null;

        columnPositions = null;
        rowPositions = null;
    }

    public int getLastColumnIndex() {
        return columns.size() - 1;
    }

    public int getLastRowIndex() {
        return rows.size() - 1;
    }

    /**
     * Returns the new column's index: the third call returns 2.
     */
    public int addColumn(int size, StretchMode stretch, FlatItemList owner) {
        if (stretch == null) {
            throw new NullPointerException("stretchValue must not be null");
        }

        columns.add(new SizeSpec(size, stretch, owner));
        return getLastColumnIndex();
    }

    public int addRow(int size, StretchMode stretch, FlatItemList owner) {
        if (stretch == null) {
            throw new NullPointerException("stretchValue must not be null");
        }

        rows.add(new SizeSpec(size, stretch, owner));
        return getLastRowIndex();
    }

    /**
     * Every registered component must still be a child of the container; otherwise this throws
     * UnexpectedStateException naming the component.
     */
    private void checkParents() {
        if (container == null) {
            return;
        }

        for (Component component : (Set<Component>) constraints.keySet()) {
            if (component.getParent() != container) {
                throw new UnexpectedStateException(DebugDump.dump(component) + " has invalid parent (expected: " + container + ")");
            }
        }
    }

    private SizeSpec getColumn(int index) {
        return (SizeSpec) columns.get(index);
    }

    private SizeSpec getRow(int index) {
        return (SizeSpec) rows.get(index);
    }

    private GridCell getConstraints(Component component) {
        return (GridCell) constraints.get(component);
    }

    // Spreads the space beyond the summed sizes over the stretching cells, never going below the minimum sizes.
    private void distributeExtra(int length, int[] positions, int[] result, List list) {
        // Without any STRETCH_ON_RESIZE track nothing changes, and the leftover space stays unused
        // past the last track.
        int stretchCount = countStretch(list);
        if (stretchCount == 0) {
            return;
        }

        int total = 0;
        for (int size : positions) {
            total += size;
        }

        // Example: length 100, sizes [30, 20], both stretching: the 50 extra gives 25 each, so
        // [55, 45]. The int cast truncates, so with 3 stretching tracks and 10 extra each gets 3
        // and one pixel is left over.
        double extraPerStretch = (double) (length - total) / stretchCount;
        int index = 0;
        for (SizeSpec spec : (List<SizeSpec>) list) {
            int stretchFactor = spec.getStretch() == StretchMode.STRETCH_ON_RESIZE ? 1 : 0;
            int size = positions[index] + (int) (extraPerStretch * stretchFactor);
            // When length is below the total, the share is negative and tracks shrink, but never
            // below result, the minimum sizes: a track of 30 shrinking by 15 with minimum 20 stays
            // at 20.
            positions[index] = size > result[index] ? size : result[index];

            index++;
        }
    }

    /**
     * A fixed positive size with NO_STRETCH is exact. With a stretch mode it is a lower bound over
     * the widest measure (size 50 and widest component 70 give 70). A size of 0 or below means
     * measured only.
     */
    private int[] computeSizes(List list, ComponentSizer sizer) {
        int[] sizes = new int[list.size()];
        int index = 0;
        for (SizeSpec spec : (List<SizeSpec>) list) {
            if (spec.getSize() > 0) {
                if (spec.getStretch() == StretchMode.NO_STRETCH) {
                    sizes[index] = spec.getSize();
                } else {
                    int measured = maxSize(spec, sizer);
                    sizes[index] = Math.max(spec.getSize(), measured);
                }
            } else {
                sizes[index] = maxSize(spec, sizer);
            }

            ++index;
        }

        return sizes;
    }

    private int maxSize(SizeSpec spec, ComponentSizer sizer) {
        int result = 0;
        // Zero when the track has no components, or only invisible ones that are being ignored.
        for (Component component : (Collection<Component>) spec.getAllComponents()) {
            if (ignoreInvisible && !component.isVisible()) {
                continue;
            }

            result = Math.max(sizer.measure(component), result);
        }

        return result;
    }

    private int[] computeColumnPositions(int columnWidth, Insets insets) {
        if (columnPositions != null) {
            return columnPositions;
        }

        int[] prefSizes = computeSizes(columns, prefWidthSizer);
        int[] minSizes = computeSizes(columns, minWidthSizer);

        // Sizes are raised to the minimum before spans are spread, so spans see the final
        // per-track sizes; leftover space is handed out last.
        maxInPlace(prefSizes, minSizes);

        for (Component component : (Collection<Component>) visibleComponents()) {
            GridCell cell = getConstraints(component);
            int width = cell.getWidth();
            if (width > 1) {
                distributeSpan(component, prefWidthSizer, columns, cell.getColumn(), width, prefSizes);
            }
        }

        distributeExtra(columnWidth, prefSizes, minSizes, columns);
        // Null insets count as a zero offset.
        int delta = insets != null ? insets.left : 0;
        columnPositions = cumulativePositions(prefSizes, delta);
        return columnPositions;
    }

    /**
     * Same steps as computeColumnPositions, applied to rows with heights and insets.top.
     */
    private int[] computeRowPositions(int rowHeight, Insets insets) {
        if (rowPositions != null) {
            return rowPositions;
        }

        int[] prefSizes = computeSizes(rows, prefHeightSizer);
        int[] minSizes = computeSizes(rows, minHeightSizer);

        maxInPlace(prefSizes, minSizes);

        for (Component component : (Collection<Component>) visibleComponents()) {
            GridCell cell = getConstraints(component);
            int height = cell.getHeight();
            if (height > 1) {
                distributeSpan(component, prefHeightSizer, rows, cell.getRow(), height, prefSizes);
            }
        }

        distributeExtra(rowHeight, prefSizes, minSizes, rows);
        int delta = insets != null ? insets.top : 0;
        rowPositions = cumulativePositions(prefSizes, delta);
        return rowPositions;
    }





    // Gives the part of a spanning component's size that its cells do not cover to the stretchable cells;
    // cells stretching only if required get a share only when no cell stretches on resize.
    private void distributeSpan(Component component, ComponentSizer sizer, List list, int start, int count, int[] result) {
        // The first pass counts stretch modes and sums the spanned tracks' current sizes.
        int stretchCount = 0;
        int ifRequiredCount = 0;
        int totalWidth = 0;
        int index = 0;
        int pos = start;

        while (index < count) {
            StretchMode stretch = ((SizeSpec) list.get(pos)).getStretch();
            if (stretch == StretchMode.STRETCH_ON_RESIZE) {
                ++stretchCount;
            } else if (stretch == StretchMode.STRETCH_IF_REQUIRED) {
                ++ifRequiredCount;
            }

            totalWidth += result[pos];
            ++index;
            ++pos;
        }

        // Nothing to do when the tracks already cover the component or none of them can stretch.
        int extra = sizer.measure(component) - totalWidth;
        if (extra <= 0) {
            return;
        }

        if (stretchCount == 0 && ifRequiredCount == 0) {
            return;
        }

        int shareCount = stretchCount > 0 ? stretchCount : ifRequiredCount;
        int remainingExtra = extra;
        int remaining = shareCount;

        pos = start;

        index = 0;
        while (index < count) {
            StretchMode stretch = ((SizeSpec) list.get(pos)).getStretch();
            // STRETCH_ON_RESIZE tracks always share, while STRETCH_IF_REQUIRED ones share only
            // when no track stretches on resize.
            if (stretch != StretchMode.NO_STRETCH
                && (stretch != StretchMode.STRETCH_IF_REQUIRED || stretchCount <= 0)) {
                // The last sharing track also takes the division remainder. Example: sizes [10,
                // 20, 10], modes on-resize, none, on-resize, component 61: extra 21, slices 10 and
                // 10 + 1, giving [20, 20, 21].
                int slice = extra / shareCount;
                remainingExtra -= slice;
                if (--remaining == 0) {
                    slice += remainingExtra;
                }
                result[pos] += slice;
            }

            ++index;
            ++pos;
        }

    }





    /**
     * A negative cell width or height means a fixed size of its absolute value inside the first
     * track only. Otherwise the cell covers width columns and height rows, and the preferred size
     * is used.
     */
    private void setComponentBounds(Component component, int[] colPos, int[] rowPos) {
        GridCell cell = getConstraints(component);
        Dimension size = component.getPreferredSize();
        int width = size.width;
        int height = size.height;

        int calculatedWidth;
        if (cell.getWidth() < 0) {
            width = -cell.getWidth();
            calculatedWidth = colPos[cell.getColumn() + 1] - colPos[cell.getColumn()];
        } else {
            calculatedWidth = colPos[cell.getColumn() + cell.getWidth()] - colPos[cell.getColumn()];
        }

        int calculatedHeight;
        if (cell.getHeight() < 0) {
            height = -cell.getHeight();
            calculatedHeight = rowPos[cell.getRow() + 1] - rowPos[cell.getRow()];
        } else {
            calculatedHeight = rowPos[cell.getRow() + cell.getHeight()] - rowPos[cell.getRow()];
        }

        // By default the component is centred: for a cell 100 wide and a preferred width of 60,
        // the gap is 20 and x is the cell start + 20.
        float horizontalGap = (calculatedWidth - width) / 2.0F;
        float verticalGap = (calculatedHeight - height) / 2.0F;

        float x = colPos[cell.getColumn()] + horizontalGap;
        float y = rowPos[cell.getRow()] + verticalGap;

        boolean horizontalStretch = false;
        boolean verticalStretch = false;


        // The flags pick the horizontal alignment. isExpandHorizontal alone puts the component at
        // the left edge, isExpandVertical alone adds the gap again for right alignment (x = start
        // + 40 above), and both together fill the cell width.
        if (cell.isExpandHorizontal()) {
            x = colPos[cell.getColumn()];
            horizontalStretch = true;
        }

        // isFillHorizontal and isFillVertical do the same for rows: top, bottom, or full height.
        if (cell.isFillHorizontal()) {
            y = rowPos[cell.getRow()];
            verticalStretch = true;
        }

        if (cell.isExpandVertical()) {
            if (horizontalStretch) {
                width = calculatedWidth;
            } else {
                x += horizontalGap;
            }
        }

        if (cell.isFillVertical()) {
            if (verticalStretch) {
                height = calculatedHeight;
            } else {
                y += verticalGap;
            }
        }

        // Fractional positions are truncated by the int cast.
        component.setBounds((int) x, (int) y, width, height);
    }

    /**
     * Without ignoreInvisible this is the live key set of constraints, not a copy.
     */
    private Collection visibleComponents() {
        if (ignoreInvisible) {
            List list = new ArrayList();
            for (Component component : (Set<Component>) constraints.keySet()) {
                if (component.isVisible()) {
                    list.add(component);
                }
            }
            return list;
        } else {
            return constraints.keySet();
        }
    }




    /**
     * Unlike the position methods, spans go into both the preferred and the minimum arrays, and no
     * leftover space is spread; insets must be non-null here.
     */
    private void computeLayoutSizes(Insets insets) {
        int[] prefWidths = computeSizes(columns, StretchGridLayout.prefWidthSizer);
        int[] prefHeights = computeSizes(rows, StretchGridLayout.prefHeightSizer);
        int[] minWidths = computeSizes(columns, StretchGridLayout.minWidthSizer);
        int[] minHeights = computeSizes(rows, StretchGridLayout.minHeightSizer);
        // As the positions have them: each preferred size is raised to at least its minimum.
        maxInPlace(prefWidths, minWidths);
        maxInPlace(prefHeights, minHeights);

        for (Component component : (Collection<Component>) visibleComponents()) {
            GridCell cell = getConstraints(component);

            int width = cell.getWidth();
            if (width > 1) {
                int start = cell.getColumn();
                distributeSpan(component, prefWidthSizer, this.columns, start, width, prefWidths);
                distributeSpan(component, minWidthSizer, this.columns, start, width, minWidths);
            }

            int height = cell.getHeight();
            if (height > 1) {
                int start = cell.getRow();
                distributeSpan(component, prefHeightSizer, this.rows, start, height, prefHeights);
                distributeSpan(component, minHeightSizer, this.rows, start, height, minHeights);
            }
        }

        // Sizes are the track sums plus insets: widths [30, 20] with insets of 5 on each side give
        // 60.
        preferredSize = new Dimension(sum(prefWidths) + insets.left + insets.right, sum(prefHeights) + insets.top + insets.bottom);
        minimumSize = new Dimension(sum(minWidths) + insets.left + insets.right, sum(minHeights) + insets.top + insets.bottom);
    }

    private boolean isDebug() {
        return debugLayout == this;
    }

    /**
     * Only STRETCH_ON_RESIZE counts, so STRETCH_IF_REQUIRED tracks never share leftover space.
     */
    private static int countStretch(List list) {
        int count = 0;
        for (SizeSpec spec : (List<SizeSpec>) list) {
            if (spec.getStretch() == StretchMode.STRETCH_ON_RESIZE) {
                ++count;
            }
        }

        return count;
    }




    /**
     * Element-wise maximum written into first; second must be at least as long.
     */
    private static void maxInPlace(int[] first, int[] second) {
        int i = first.length;
        while (i-- > 0) {
            first[i] = Math.max(first[i], second[i]);
        }
    }

    /**
     * Running sums from start: values [30, 20] with start 5 give [5, 35, 55].
     */
    private static int[] cumulativePositions(int[] values, int start) {
        int[] positions = new int[values.length + 1];
        positions[0] = start;
        for (int i = 1; i < positions.length; ++i) {
            positions[i] = positions[i - 1] + values[i - 1];
        }
        return positions;
    }

    private static int sum(int[] numbers) {
        int total = 0;
        int i = numbers.length;
        while (i-- > 0) {
            total += numbers[i];
        }

        return total;
    }

}
