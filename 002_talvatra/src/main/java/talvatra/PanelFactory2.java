package talvatra;

public final class PanelFactory2
extends ActionEnablementListener
{

    public PanelFactory2(ViewFactory2 supportWithLicense)
    {
        super(supportWithLicense);
    }


    protected ConfirmableAction createAction(ActionTarget context)
    {
        // Returns the action the target already holds instead of building a new one.
        return context.getAction();
    }
}
