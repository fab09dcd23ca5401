package talvatra;

/**
 * Action that hands its run call to the wrapped target.
 */
public final class DelegatingAction extends ConfirmableAction
{

    private final ActionTarget action;

    public DelegatingAction(final ActionTarget action)
    {
        // Fails fast when no target is given.
        this.action = (ActionTarget)Guard.requireNonNull(action);
    }

    public void run ()
    {
        this.action.perform();
    }

}
