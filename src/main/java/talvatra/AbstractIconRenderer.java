package talvatra;

import javax.swing.Icon;

/**
 * Name column: each row shows an icon and the label its label source gives; rows sort by that
 * label, ignoring case.
 */
public abstract class AbstractIconRenderer extends AbstractTableRenderer {
    private final LabelSource labels;

    protected AbstractIconRenderer(LabelSource labels) {
        super(TextAlignment.LEFT, UiStrings2.nameColumn());
        this.labels = Guard.requireNonNull(labels);
    }

    protected abstract Icon getIcon(Object row);

    protected Icon getCellIcon(Object row) {
        return getIcon(row);
    }

    protected String getText2(Object row, int index) {
        return renderText(row);
    }

    protected String renderText(Object row) {
        return labels.getLabel(row);
    }

    public int compare(Object a, Object b, boolean asSecondary) {
        return CompareUtils.compareWithOrder(CompareUtils.compareIgnoreCase(renderText(a), renderText(b)), asSecondary);
    }
}
