package talvatra;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Title label of an ActivatableTitledPanel: text, icon and the gap between them. A look-and-feel
 * change re-applies the panel's title style.
 */
final class IconLabel extends JLabel {
    private final ActivatableTitledPanel owner;

    IconLabel(ActivatableTitledPanel owner, String title, Icon icon, int gap) {
        super(title, icon, LEADING);
        this.owner = owner;
        setIconTextGap(gap);
    }

    public void updateUI() {
        super.updateUI();
        // Null while the JLabel constructor installs the first UI.
        if (owner != null) {
            owner.refreshStyle();
        }
    }
}
