/*
 * Builds a panel with a search text field above a scrolled result list. A key listener on the
 * field gets this panel and can run applyFilterOf, which passes the field's current text to the
 * matcher and puts the matches into the list model. The components are built once in the
 * constructor and kept in final fields, so getComponent always returns the same container.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

/**
 * A search field over a filtered list; the filter is applied when Enter is pressed, not on each
 * keystroke.
 */
public final class FilterPanel {

    private final TextFieldEditor searchField;
    private final SearchHelper matcher;
    private final SearchResultList model;
    private final FormLayoutBuilder layout;

    public FilterPanel(SearchHelper matcher, HelpNavigator source, ActionSource notifier) {
        // All three arguments are checked first, so a null fails here and not later in a search or
        // a notification.
        Guard.requireNonNull(matcher);
        Guard.requireNonNull(source);
        Guard.requireNonNull(notifier);
        this.matcher = matcher;
        model = new SearchResultList(source, notifier);

        searchField = new TextFieldEditor(Messages.getHelpSearchFor());
        searchField.getField().addKeyListener(new EnterKeyAdapter(this));

        // The result list is shown through a scroll pane with a preferred size of 150 by 100.
        NoFocusScrollPane scrollPane = NoFocusScrollPane.create(model.getList(), new Dimension(150, 100));

        layout = new FormLayoutBuilder();
        layout.getContainer().setBorder(new EmptyBorder(DialogSpaces.getCurrent().getDialogInsets()));
        // Three columns and three rows are declared before anything is added, so the positions
        // given to addEditor and add below must stay within this grid.
        layout.nextColumnIndex();
        layout.nextMinorColumnIndex();
        layout.nextResizeColumnIndex();
        layout.nextRowIndex();
        layout.nextRelatedRowIndex();
        layout.nextResizeRowIndex();
        layout.addEditor(searchField, 0, 0);
        layout.add(scrollPane, 2, 0, 1, 3);
    }

    public JComponent getComponent() {
        return layout.getContainer();
    }

    private void applyFilter() {
        // Whatever the field holds, an empty string included, goes straight to the matcher, and
        // its result replaces the list contents.
        String search = searchField.getCurrentText();
        model.setResults(matcher.search(search));
    }

    /**
     * Static, package-level entry so the key listener can run the private filter without making it
     * public.
     */
    static void applyFilterOf(FilterPanel filterPanel) {
        filterPanel.applyFilter();
    }

}
