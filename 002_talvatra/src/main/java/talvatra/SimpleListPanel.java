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
        builder.nextRowIndex();
        boolean notFirst = false;
        for (final RadioChoice choice : (List<RadioChoice>) list) {
            if (notFirst) {
                builder.nextMinorColumnIndex();
            }
            else {
                notFirst = true;
            }
            builder.add(choice.getButton(), 0, builder.nextColumnIndex(), false, true, false, true);
        }
        return builder.getContainer();
    }
}
