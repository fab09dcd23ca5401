/*
 * Colors log entries by rank, taken from one of two ResultItem columns (RankScorer or
 * DateRangeFraction). The first column is the default colorizer; refresh loads every column from
 * the shared ChangeStatistics source.
 */
package talvatra;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class ColorMapper extends BaseView {

    private final ChangeStatistics source;
    private final List columns;
    private final TimeRevisionPanel headerPanel;
    private ResultItem colorizer;

    public ColorMapper(ProgressTick handler, ChangeStatistics source) {
        super(handler);

        this.source = source;

        columns = new ArrayList();
        columns.add(new RankScorer());
        columns.add(new DateRangeFraction());
        colorizer = (ResultItem) columns.get(0);

        headerPanel = new TimeRevisionPanel(this);
    }

    /**
     * The hue is 0.6 minus the clamped rank times 0.6. A rank of 0 gives hue 0.6, 0.5 gives 0.3
     * and 1 gives 0; ranks outside 0..1 are clamped first. Saturation and brightness stay fixed.
     */
    public Color getColor(LogEntry entry) {
        float hue = 0.6f - (float) RangeUtil.clampDouble(colorizer.normalizedRank(entry), 0.0, 1.0) * 0.6f;
        return Color.getHSBColor(hue, 0.15f, 0.95f);
    }

    public JComponent createComponent() {
        return headerPanel.getPanel();
    }

    public String getName() {
        return ActionLabels.ageLabel();
    }

    public void refresh() {
        for (Iterator iter = columns.iterator(); iter.hasNext();) {
            ResultItem item = (ResultItem) iter.next();
            item.load(source);
        }
    }

    public List getColumns() {
        return Collections.unmodifiableList(columns);
    }

    public ResultItem getColorizer() {
        return colorizer;
    }

    /**
     * The new colorizer is stored before dispose() runs.
     */
    public void setColorizer(ResultItem colorizer) {
        this.colorizer = colorizer;
        dispose();
    }

}
