/*
 * Lays out the given radio choices side by side in one row, each in a new column. A column gap
 * goes between neighbours but not before the first.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;

final class SimpleListPanel extends NamedPanelFactory {
    SimpleListPanel(final String s) {
        super(s);
    }

    @Override
    public JComponent create(final List list, final FlatItemList flatItemList) {
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addRow();
        boolean notFirst = false;
        for (final RadioChoice choice : (List<RadioChoice>) list) {
            if (notFirst) {
                builder.addColumnGap();
            }
            else {
                notFirst = true;
            }
            // The index returned by addColumn is used as the column of this choice's cell.
            builder.add(choice.getButton(), 0, builder.addColumn(), false, true, false, true);
        }
        return builder.getContainer();
    }
}
