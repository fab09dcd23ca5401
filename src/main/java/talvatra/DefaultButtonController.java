package talvatra;

import javax.swing.JButton;
import javax.swing.JRootPane;

public final class DefaultButtonController
{
    private final ConfirmableAction okButtonModel;
    private final ConfirmableAction applyButtonModel;
    private final ConfirmableAction cancelButtonModel;
    private final ConfirmableAction helpButtonModel;

    private boolean okEnabled = true;
    private boolean applyEnabled = true;
    private boolean cancelEnabled = true;
    private boolean helpEnabled = true;

    private JButton okButton;
    private JButton cancelButton;

    public DefaultButtonController(final ConfirmableAction okButtonModel,
                                   final ConfirmableAction applyButtonModel,
                                   final ConfirmableAction cancelButtonModel,
                                   final ConfirmableAction helpButtonModel)
    {
        Guard.requireNonNull(okButtonModel);
        Guard.requireNonNull(applyButtonModel);
        Guard.requireNonNull(cancelButtonModel);
        Guard.requireNonNull(helpButtonModel);
        this.okButtonModel = okButtonModel;
        this.applyButtonModel = applyButtonModel;
        this.cancelButtonModel = cancelButtonModel;
        this.helpButtonModel = helpButtonModel;
    }

    public ConfirmableAction getCancelButtonModel()
    {
        return cancelButtonModel;
    }

    public ConfirmableAction getHelpButtonModel()
    {
        return helpButtonModel;
    }

    public void setOkEnabled(boolean enabled)
    {
        if (okEnabled == enabled) {
            return;
        }
        okEnabled = enabled;
        updateEnabledState();
    }

    public void setApplyEnabled(boolean enabled)
    {
        if (applyEnabled == enabled) {
            return;
        }
        applyEnabled = enabled;
        updateEnabledState();
    }

    public void setCancelEnabled(boolean enabled)
    {
        if (cancelEnabled == enabled) {
            return;
        }
        cancelEnabled = enabled;
        updateEnabledState();
    }

    public JButton getDefaultButton()
    {
        // This checks the models and may return a button that differs from the one
        // updateDefaultButton sets on the root pane.
        if (cancelButtonModel.isEnabled()) {
            return cancelButton;
        }
        if (applyButtonModel.isEnabled()) {
            return okButton;
        }
        return null;
    }

    /*------------------------------------------------------------------------
    ** Button creation
    */

    public void bind(ButtonGroupPanel panel)
    {
        panel.createButton(okButtonModel, ConfirmationKind.AFFIRMATION);
        // Only the apply and cancel buttons are kept; they are the ones used as default-button
        // candidates.
        okButton = panel.createButton(applyButtonModel, ConfirmationKind.AFFIRMATION);
        cancelButton = panel.createButton(cancelButtonModel, ConfirmationKind.AFFIRMATION);
        panel.createButton(helpButtonModel, ConfirmationKind.CANCEL);
    }

    private void updateDefaultButton()
    {
        // Before the buttons are in a root pane nothing happens; bind must run before any setter
        // or this dereferences null.
        JRootPane root = cancelButton.getRootPane();
        if (root == null) {
            return;
        }

        if (cancelButton.isEnabled()) {
            root.setDefaultButton(cancelButton);
        } else if (okButton.isEnabled()) {
            root.setDefaultButton(okButton);
        } else {
            root.setDefaultButton(null);
        }
    }

    private void updateEnabledState()
    {
        // Each model combines several flags, so changing one flag can enable or disable several
        // buttons.
        okButtonModel.setEnabled(okEnabled & applyEnabled);
        applyButtonModel.setEnabled(okEnabled & cancelEnabled);
        cancelButtonModel.setEnabled(okEnabled & (!cancelEnabled) & helpEnabled);
        helpButtonModel.setEnabled(okEnabled);

        updateDefaultButton();
    }
}
