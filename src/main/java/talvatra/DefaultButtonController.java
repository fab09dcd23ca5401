/*
 * Keeps the enabled state of back, next, finish and cancel button models in step with a few
 * boolean flags, and picks the root pane's default button from the result. Each setter stores its
 * flag and, only when the value changed, recomputes all four models through updateEnabledState,
 * which then moves the default button. bind creates the buttons on a panel and has to run before
 * any flag changes, because updateDefaultButton reads the finish and next buttons it stores.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JRootPane;

public final class DefaultButtonController
{
    private final ConfirmableAction backButtonModel;
    private final ConfirmableAction nextButtonModel;
    private final ConfirmableAction finishButtonModel;
    private final ConfirmableAction cancelButtonModel;

    private boolean okEnabled = true;
    private boolean backEnabled = true;
    private boolean nextEnabled = true;
    private boolean finishEnabled = true;

    private JButton nextButton;
    private JButton finishButton;

    public DefaultButtonController(final ConfirmableAction backButtonModel,
                                   final ConfirmableAction nextButtonModel,
                                   final ConfirmableAction finishButtonModel,
                                   final ConfirmableAction cancelButtonModel)
    {
        Guard.requireNonNull(backButtonModel);
        Guard.requireNonNull(nextButtonModel);
        Guard.requireNonNull(finishButtonModel);
        Guard.requireNonNull(cancelButtonModel);
        this.backButtonModel = backButtonModel;
        this.nextButtonModel = nextButtonModel;
        this.finishButtonModel = finishButtonModel;
        this.cancelButtonModel = cancelButtonModel;
    }

    public ConfirmableAction getFinishButtonModel()
    {
        return finishButtonModel;
    }

    public ConfirmableAction getCancelButtonModel()
    {
        return cancelButtonModel;
    }

    public void setOkEnabled(boolean enabled)
    {
        // Skipping an unchanged value avoids recomputing every model and resetting the default
        // button.
        if (okEnabled == enabled) {
            return;
        }
        okEnabled = enabled;
        updateEnabledState();
    }

    public void setBackEnabled(boolean enabled)
    {
        if (backEnabled == enabled) {
            return;
        }
        backEnabled = enabled;
        updateEnabledState();
    }

    public void setNextEnabled(boolean enabled)
    {
        if (nextEnabled == enabled) {
            return;
        }
        nextEnabled = enabled;
        updateEnabledState();
    }

    public JButton getDefaultButton()
    {
        // Finish takes precedence over next, and when neither model is enabled there is no default
        // button.
        if (finishButtonModel.isEnabled()) {
            return finishButton;
        }
        if (nextButtonModel.isEnabled()) {
            return nextButton;
        }
        return null;
    }

    /*------------------------------------------------------------------------
    ** Button creation
    */

    public void bind(ButtonGroupPanel panel)
    {
        panel.createButton(backButtonModel, ConfirmationKind.AFFIRMATION);
        // Only the next and finish buttons are kept; they are the ones used as default-button
        // candidates.
        nextButton = panel.createButton(nextButtonModel, ConfirmationKind.AFFIRMATION);
        finishButton = panel.createButton(finishButtonModel, ConfirmationKind.AFFIRMATION);
        panel.createButton(cancelButtonModel, ConfirmationKind.CANCEL);
    }

    private void updateDefaultButton()
    {
        JRootPane root = finishButton.getRootPane();
        // Until the buttons sit in a window there is no root pane, so the default button is left
        // unset.
        if (root == null) {
            return;
        }

        if (finishButton.isEnabled()) {
            root.setDefaultButton(finishButton);
        } else if (nextButton.isEnabled()) {
            root.setDefaultButton(nextButton);
        } else {
            root.setDefaultButton(null);
        }
    }

    private void updateEnabledState()
    {
        backButtonModel.setEnabled(okEnabled & backEnabled);
        nextButtonModel.setEnabled(okEnabled & nextEnabled);
        // Finish is enabled only while next is disabled. Example: with ok true,
        // setNextEnabled(false) disables next, enables finish if finishEnabled is true, and so
        // makes finish the default.
        finishButtonModel.setEnabled(okEnabled & (!nextEnabled) & finishEnabled);
        // Clearing okEnabled disables all four models, cancel included.
        cancelButtonModel.setEnabled(okEnabled);

        updateDefaultButton();
    }
}
