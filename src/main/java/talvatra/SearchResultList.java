/*
 * Single-selection list of scored search results, sorted by VcScoreComparator. Selection changes
 * go to a SelectionSyncListener built with this object.
 */
package talvatra;

import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

public final class SearchResultList {

    private final JList list = new JList();

    private final HelpNavigator model;
    private final ActionSource owner;

    public SearchResultList(HelpNavigator model, ActionSource owner) {
        this.model = Guard.requireNonNull(model);
        this.owner = Guard.requireNonNull(owner);

        list.setCellRenderer(new BarCellRenderer());
        initList();
    }

    public JList getList() {
        return list;
    }

    public void setResults(Collection results) {
        // A TreeSet keeps only one of any results that VcScoreComparator ranks as equal, and
        // toArray needs every result to be a ScoredItem.
        SortedSet sortedResults = new TreeSet(new VcScoreComparator());

        sortedResults.addAll(results);
        list.setListData(sortedResults.toArray(new ScoredItem[sortedResults.size()]));

        // Checks the input rather than the set: an empty result leaves the list cleared and then
        // shows the no-match message.
        if (results.isEmpty()) {
            MessageDialogs.showMessage("Search Result", "No matching documents found.", null, owner);
        }
    }

    private void initList() {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new SelectionSyncListener(this));
    }

    static JList getList(SearchResultList resultList) {
        return resultList.list;
    }

    static HelpNavigator getModel(SearchResultList resultList) {
        return resultList.model;
    }
}
