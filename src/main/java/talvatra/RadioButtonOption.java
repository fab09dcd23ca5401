/*
 * Option panel backed by a JRadioButton that joins a ButtonGroup shared with other options.
 * createComponent builds the button, attaches an item listener and adds it to the group. refresh
 * raises the updating flag while the parent refreshes, and refresh2 selects the button only when
 * that flag is down, so a refresh2 call arriving during a refresh does nothing. The remaining
 * public methods are alternate names for the same few operations.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

public class RadioButtonOption extends ComponentPanel
{
    private final ButtonGroup group;
    /**
     * True only while refresh runs; refresh2 checks it.
     */
    private boolean updating;

    public RadioButtonOption(String s, ButtonGroup buttonGroup)
    {
        super(s, null);
        Guard.requireNonNull(buttonGroup);
        group = buttonGroup;
    }

    protected JComponent createComponent()
    {
        JRadioButton r = new JRadioButton(getTitle());
        r.getModel().addItemListener(new RadioButtonOptionRefresher(this));
        // Joining the group makes selecting this button deselect the group's other buttons.
        group.add(r);
        return r;
    }

    protected JComponent createDefaultComponent()
    {
        return null;
    }

    protected void refresh()
    {
        updating = true;
        try {
            super.refresh();
        } finally {
            updating = false;
        }
    }

    public boolean isSelected2()
    {
        ButtonModel model = getRadioButton().getModel();
        // A grouped ToggleButtonModel answers from the group's current selection; without a group,
        // the button's own selected state is used.
        if (model instanceof JToggleButton.ToggleButtonModel) {
            ButtonGroup selectionGroup = ((JToggleButton.ToggleButtonModel)model).getGroup();
            if (selectionGroup != null) {
                return selectionGroup.getSelection() == model;
            }
        }
        return getRadioButton().isSelected();
    }

    public void refresh2()
    {
        if (updating) {
            return;
        }
        // Only ever selects; deselection comes from another button in the group or from
        // setSelected(false).
        getRadioButton().setSelected(true);
    }

    public void setSelected(boolean selected)
    {
        getRadioButton().setSelected(selected);
    }

    // The forms other panels call: getComponent() is getFieldComponent(), select() selects this
    // button and setEnabled(boolean) is setEnabledState(boolean).
    public JComponent getComponent()
    {
        return getFieldComponent();
    }

    public void select()
    {
        setSelected(true);
    }

    public void setEnabled(boolean enabled)
    {
        setEnabledState(enabled);
    }

    // getButton() is getComponent(), setAvailable(boolean) is setEnabledState(boolean) and
    // updateSelection() is refresh2().
    public void updateSelection()
    {
        refresh2();
    }

    public JComponent getButton()
    {
        return getComponent();
    }

    public boolean isAvailable()
    {
        return isEnabled();
    }

    public void setAvailable(boolean available)
    {
        setEnabledState(available);
    }

    private JRadioButton getRadioButton()
    {
        return (JRadioButton)getFieldComponent();
    }

    // The form ProjectList calls.
    public boolean isSelected()
    {
        return isSelected2();
    }
}
