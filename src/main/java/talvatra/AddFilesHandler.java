/*
 * Records an add in the transaction store for each selected tree node whose resolved status is
 * neither MANAGED nor PRESENT, then refreshes the tree. Instances come only from create, and the
 * constructor registers each one with the context. isEnabledFor and perform cast the event to
 * ActionContext and delegate to canHandle and handle.
 */
package talvatra;

import java.util.Iterator;

/**
 * A command for handling add files actions.
 *
 */
public final class AddFilesHandler extends AbstractChangeHandler
{

	private final TransactionStore target;
	private final StatusResolver classifier;
    
    public static AddFilesHandler create(final ActionContext context, final TransactionStore target, final StatusResolver classifier, final boolean addOnly)
    {
        // A null return means no handler was built or registered with the context.
        if(!License.getCurrent().isValid()) return null;

        return new AddFilesHandler(context, target, classifier, addOnly);
    }

    private AddFilesHandler(final ActionContext context, final TransactionStore target, final StatusResolver classifier, final boolean addOnly)
	{
        super(context);
        this.target = Guard.requireNonNull(target);
		this.classifier = Guard.requireNonNull(classifier);

        // addOnly only picks which icon is shown; handling is the same either way.
        setIcon(addOnly ? Filter.getTransactionMarkReadIcon() : Filter.getTransactionMarkReadSmallIcon());
		context.register(this);
	}

	protected boolean canHandle(final ActionContext context)
	{
		return context.getTreeModel().getNodes() != null;
	}

	protected void handle(final ActionContext context)
	{
		for (Iterator i = context.getTreeModel().getNodes().iterator(); i.hasNext();)
		{
			final ChangeEntry file = (ChangeEntry)i.next();
			final ChangeStatus status = classifier.resolve(file);
			if (status != ChangeStatus.MANAGED && status != ChangeStatus.PRESENT)
			{
				// The entry's time2 value is passed for both time arguments.
				target.recordAdd(file.getPath(), file.getTime2(), file.getTime2());
			}
		}

		// The view is refreshed at once even when nothing was recorded.
		context.getTreeModel().refresh(true);
	}

	protected boolean isEnabledFor(final ChangeBase event)
	{
		return canHandle((ActionContext)event);
	}

	protected void perform(final ChangeBase event)
	{
		handle((ActionContext)event);
	}
}
