/*
 * Offers to downgrade the working copy behind an event's target. It applies only when that target
 * reports old downgrade info, asks for confirmation, and then runs a DowngradeOperation on the
 * target's source through the workspace.
 */
package talvatra;

public final class DowngradeAction extends ConditionalAction
{
    public DowngradeAction(ViewContext context)
    {
        super(context);
        // The action registers itself with the context as soon as it is built.
        context.runCommand(this);
    }

    protected boolean matches(SelectionState2 state, Event event)
    {
        Fetcher fetcher = event.getTarget();
        return fetcher != null && fetcher.getDowngradeInfo().isOld();
    }

    protected void processWithProperty(ViewContext context, Event event)
    {
        if (!MessageDialogs.confirm(DowngradeTexts.title(), DowngradeTexts.message(), DowngradeTexts.confirmText(), DowngradeTexts.cancelText(), true, context.getWorkspace().getSettings())) {
            return;
        }
        Fetcher fetcher = event.getTarget();
        Operations.execute(context.getWorkspace(), new DowngradeOperation(fetcher.getSource2()), CommandSpec.named("Downgrade Working Copy"));
    }

    /**
     * Selection changes have no effect on this action.
     */
    protected void processWithChange(ViewContext context, SelectionState2 state)
    {
    }
}
