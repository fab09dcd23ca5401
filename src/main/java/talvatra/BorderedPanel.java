/*
 * JPanel using a BorderLayout whose horizontal gap is the current section spacing and whose
 * vertical gap is the related spacing, with helpers that place components in the centre and south
 * regions.
 */
package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class BorderedPanel extends JPanel {

    public BorderedPanel() {
        super();
        setLayout(new BorderLayout(DialogSpaces.getCurrent().getSectionSpacing(), DialogSpaces.getCurrent().getRelatedSpacing()));
        setFocusable(false);
    }

    public void addCenter(JComponent component) {
        add(component, BorderLayout.CENTER);
    }

    public void addSouth(JComponent component) {
        add(component, BorderLayout.SOUTH);
    }
}
