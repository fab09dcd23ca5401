/*
 * Lets the user switch a ColorMapper between a revision-based and a time-based colorizer with two
 * radio buttons in one group. The constructor preselects the button that matches the mapper's
 * current colorizer. Every change from the buttons then replaces the colorizer with the first
 * column of the chosen type.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class TimeRevisionPanel implements ChangeSetListener {

    private final ColorMapper colorizer;
    private final RadioButtonOption timeSelector;
    private final RadioButtonOption revisionSelector;
    private final FormLayoutBuilder currentPart;

    public TimeRevisionPanel(final ColorMapper colorizer) {
        this.colorizer = Guard.requireNonNull(colorizer);
        ButtonGroup metricGroup = new ButtonGroup();
        this.timeSelector = new RadioButtonOption("Time", metricGroup);
        this.revisionSelector = new RadioButtonOption("Revision", metricGroup);
        this.timeSelector.addChangeListener(this);
        this.revisionSelector.addChangeListener(this);
        syncSelection(colorizer);
        this.revisionSelector.addChangeListener(this);
        
        this.currentPart = new FormLayoutBuilder();
        // Both buttons share one row, revision first, separated by a minor column.
        int row = this.currentPart.nextRowIndex();
        this.currentPart.addComponent(this.revisionSelector.getComponent(), row, this.currentPart.addLabelColumn());
        this.currentPart.nextMinorColumnIndex();
        this.currentPart.addComponent(this.timeSelector.getComponent(), row, this.currentPart.addLabelColumn());
    }

    public void onTargetChanged(final ChangeEvent2 event) {
        ResultItem mapper;
        // Revision selects the first RankScorer column; otherwise the first DateRangeFraction
        // column is used.
        if (this.revisionSelector.isSelected2())
        			mapper = this.findMatching(this.colorizer,RankScorer.class);
        else
            mapper = this.findMatching(this.colorizer,DateRangeFraction.class);
        this.colorizer.setColorizer(mapper);
    }

    public JComponent getPanel() {
        return this.currentPart.getContainer();
    }

    /**
     * The current colorizer counts as revision-based only if it is the very column findMatching
     * returns for RankScorer; anything else selects Time.
     */
    private void syncSelection(final ColorMapper pColorizer) {
        ResultItem currentMapper = pColorizer.getColorizer();
        if (currentMapper == this.findMatching(pColorizer,RankScorer.class)) {
            this.revisionSelector.refresh2();
        }
        else {
            this.timeSelector.refresh2();
        }
    }

    /**
     * Scans the mapper's columns in order and returns the first instance of type; finding none
     * fails the guard.
     */
    private static ResultItem findMatching(ColorMapper aMapper, Class type) {
        Iterator iter = aMapper.getColumns().iterator();
        ResultItem mapper;
        while (iter.hasNext()) {
        				mapper = (ResultItem)iter.next();
        				if (type.isInstance(mapper))
                return mapper;
        }
        Guard.checkCondition(false);
        return null;// shut compiler up
    }
}
