/*
 * Lays out the given radio choices one per row in a single fill column. A row gap goes between
 * consecutive choices but not before the first.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;

final class IndentedListPanel extends NamedPanelFactory {
    IndentedListPanel(final String s) {
        super(s);
    }

    @Override
    public JComponent create(final List list, final FlatItemList flatItemList) {
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.addFillColumn();
        boolean notFirst = false;
        for (final RadioChoice choice : (List<RadioChoice>) list) {
            final int n;
            // Both branches add the row the same way; only the gap differs.
            if (notFirst) {
                builder.addRowGap();
                n = builder.addRow(0, flatItemList);
            }
            else {
                notFirst = true;
                n = builder.addRow(0, flatItemList);
            }
            builder.add(choice.getButton(), n, 0, false, true, false, false);
        }
        return builder.getContainer();
    }
}
