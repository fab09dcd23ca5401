/*
 * Confirmable action whose run only calls perform on the non-null ChangeOptions given at
 * construction.
 */
package talvatra;

public final class DelegatingAction extends ConfirmableAction
{

    private final ChangeOptions action;

    public DelegatingAction(final ChangeOptions action)
    {
        this.action = Guard.requireNonNull(action);
    }

    public void run ()
    {
        this.action.perform();
    }

}
