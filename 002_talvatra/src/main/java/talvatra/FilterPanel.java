package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * A search field over a filtered list; the filter is applied when Enter is pressed, not on each
 * keystroke.
 */
public final class FilterPanel {

    private final TextFieldEditor searchField;
    private final FilterMatcher matcher;
    private final FilterModel model;
    private final FormLayoutBuilder layout;

    public FilterPanel(FilterMatcher matcher, RowSource source, ActionSource notifier) {
        Guard.requireNonNull(matcher);
        Guard.requireNonNull(source);
        Guard.requireNonNull(notifier);
        this.matcher = matcher;
        model = new FilterModel(source, notifier);

        searchField = new TextFieldEditor(Messages.getHelpSearchFor());
        searchField.getField().addKeyListener(new EnterKeyAdapter(this));

        NoFocusScrollPane scrollPane = NoFocusScrollPane.create(model.getComponent(), new Dimension(150, 100));

        layout = new FormLayoutBuilder();
        layout.setPadding();
        layout.setBorder();
        layout.addDefaultColumn();
        layout.addRow();
        layout.addGap();
        layout.addColumn();
        layout.add(searchField, 0, 0);
        layout.add(scrollPane, 2, 0, 1, 3);
    }

    public JComponent getComponent() {
        // A new panel is built on every call.
        return layout.build();
    }

    private void applyFilter() {
        String search = searchField.getCurrentText();
        model.setFilter(matcher.createFilter(search));
    }

    static void applyFilterOf(FilterPanel filterPanel) {
        filterPanel.applyFilter();
    }

}
