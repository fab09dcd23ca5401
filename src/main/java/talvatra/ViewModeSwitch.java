/*
 * Lets the user pick a ChoiceMode either from a full list or with one check box, with each control
 * placed on its own card. The constructor fills the list and adds a "More" link when the settings
 * panel is not selectable. getMode reads the list while the list's card is selected. Otherwise it
 * maps the check box to the primary or the fallback mode. buildComponent registers both cards, so
 * it has to run before setMode has any registered cards to remove.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class ViewModeSwitch {
    private final ModeSelector primarySwitch;
    private final CheckBox secondarySwitch;
    private final List listeners;
    private final ChoiceMode primaryMode;
    private final ChoiceMode fallbackMode;
    private final PanelProvider settings;
    private final ComponentRegistry cards;
    private final JLabel hintLabel;

    public ViewModeSwitch(PanelProvider settings, ActionSource actionSource) {
        // Defaults: primary INFINITY and fallback EMPTY2, so the check box means INFINITY when
        // ticked and EMPTY2 when cleared.
        this(Defaults.getDepthLabel(), Defaults.getRecurseLabel(), ChoiceMode.INFINITY, ChoiceMode.EMPTY2, settings, actionSource);
    }

    public ViewModeSwitch(String primaryName, String secondaryName, ChoiceMode primaryMode, ChoiceMode fallbackMode, PanelProvider settings, ActionSource actionSource) {
        this.primaryMode = primaryMode;
        this.fallbackMode = fallbackMode;
        this.settings = settings;

        this.primarySwitch = new ModeSelector(primaryName);
        this.secondarySwitch = new CheckBox(secondaryName);
        this.listeners = new ArrayList();
        this.cards = new ComponentRegistry();

        ViewSettings helper = settings.createPanel();
        // The link is created only when the settings panel reports that it is not selectable.
        final boolean hasHint = !helper.isSelectable();

        if (hasHint) {
            hintLabel = new JLabel("<html>(<a href=\"talvatra://advanced\">More ...</a>)</html>");
            HyperlinkLabelHandler.install(hintLabel, new SwitchHandler(this, settings, actionSource));
        } else {
            hintLabel = null;
        }

        // AS_IS is offered, and preselected, only when one of the two modes is AS_IS; otherwise
        // the list offers four modes and starts at INFINITY.
        if (primaryMode != ChoiceMode.AS_IS && fallbackMode != ChoiceMode.AS_IS) {
            this.primarySwitch.setChoices(Arrays.asList(new ChoiceMode[] {
                ChoiceMode.EMPTY2,
                ChoiceMode.FILES,
                ChoiceMode.IMMEDIATES,
                ChoiceMode.INFINITY
            }));
            this.primarySwitch.setSelectedItem3(ChoiceMode.INFINITY);
        } else {
            this.primarySwitch.setChoices(Arrays.asList(new ChoiceMode[] {
                ChoiceMode.AS_IS,
                ChoiceMode.EMPTY2,
                ChoiceMode.FILES,
                ChoiceMode.IMMEDIATES,
                ChoiceMode.INFINITY
            }));
            this.primarySwitch.setSelectedItem3(ChoiceMode.AS_IS);
        }

        this.primarySwitch.addListener(new OwnerNotifier(this));
    }

    public ChoiceMode getMode() {
        // The card key is compared by identity. For example, with defaults, a non-list card and
        // the box cleared, the result is EMPTY2.
        if (this.cards.getSelectedKey() == primarySwitch)
            return (ChoiceMode) this.primarySwitch.getSelectedItem();

        return this.secondarySwitch.isChecked() ? primaryMode : fallbackMode;
    }

    public void setSwitchesEnabled(boolean enabled) {
        this.primarySwitch.setEnabledState(enabled);
        this.secondarySwitch.setEnabled(enabled);
    }

    public boolean isValid() {
        // Disabling the switches through setSwitchesEnabled(false) makes this return false.
        return this.primarySwitch.isEnabled() && this.secondarySwitch.isEnabled();
    }

    public void setMode(ChoiceMode mode) {
        ViewSettings helper = settings.createPanel();
        // Once the panel becomes selectable, the link text is blanked, but the label stays in the
        // layout.
        if (helper.isSelectable() && hintLabel != null)
            hintLabel.setText("");

        // A checked panel puts the mode into the list and unregisters the list's card; otherwise
        // the check box is set and its card is unregistered.
        if (helper.isChecked()) {
            this.primarySwitch.setSelectedItem3(mode);
            this.cards.unregister(primarySwitch);
        } else {
            // Any mode other than primaryMode clears the box, e.g. FILES with default modes leaves
            // it unchecked.
            this.secondarySwitch.setChecked(mode == primaryMode);
            this.cards.unregister(secondarySwitch);
        }
    }

    public void addRefreshListener(Refreshable listener) {
        this.listeners.add(listener);
    }

    public JComponent buildComponent(FlatItemList columnRegistry) {
        FormLayoutBuilder modeRow = new FormLayoutBuilder();
        modeRow.columnAt(0, columnRegistry);

        modeRow.nextMinorColumnIndex();
        modeRow.nextColumnIndex();
        modeRow.nextRowIndex();
        modeRow.add(primarySwitch, 0, 0);

        JComponent secondarySwitchPanel;
        // With a link, the check box panel and the link share one row; without one, a
        // single-column layout holds only the check box panel.
        if (hintLabel != null) {
            FormLayoutBuilder fullLayout = new FormLayoutBuilder();

            fullLayout.nextColumnIndex();
            fullLayout.nextMinorColumnIndex();
            fullLayout.nextColumnIndex();
            fullLayout.nextRowIndex();
            fullLayout.add(secondarySwitch.getPanel(), 0, 0);
            fullLayout.add(hintLabel, 0, 2);
            secondarySwitchPanel = fullLayout.getContainer();
        } else {
            FormLayoutBuilder compactLayout = new FormLayoutBuilder();

            compactLayout.nextColumnIndex();
            compactLayout.nextRowIndex();
            compactLayout.add(secondarySwitch.getPanel(), 0, 0);
            secondarySwitchPanel = compactLayout.getContainer();
        }

        // Each panel is registered under its switch object, which is the key that getMode and
        // setMode use.
        this.cards.register(modeRow.getContainer(), this.primarySwitch);
        this.cards.register(secondarySwitchPanel, this.secondarySwitch);

        return this.cards.getView();
    }

    public void registerWith(MnemonicAssigner registry) {
        registry.addEditor(primarySwitch);
        registry.addButton(secondarySwitch);
    }

    private void notifyRefreshables() {
        // Listeners are refreshed in the order they were added.
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((Refreshable) it.next()).refresh();
        }
    }

    /**
     * Gives package code a way to trigger the private refresh loop on a given switch.
     */
    static void refreshFrom(ViewModeSwitch h) {
        h.notifyRefreshables();
    }

    /**
     * Does the same as registerWith.
     */
    public void registerComponents(MnemonicAssigner registry) {
        registerWith(registry);
    }
}
