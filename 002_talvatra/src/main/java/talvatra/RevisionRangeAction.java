package talvatra;

public final class RevisionRangeAction extends AbstractChangeHandler
{

	public static RevisionRangeAction create(RevisionActionContext operation, MergeInfo listener,
			ActionSource source, Options result)
    {
        // No action is created without a valid license, so callers must handle null.
        if (!License.getCurrent().isValid())
        {
            return null;
        }

        return new RevisionRangeAction(operation, listener, source, result);
    }

	private RevisionRangeAction(RevisionActionContext operation, MergeInfo listener, ActionSource source,
			Options result)
    {
        super(operation);
        this.options = (ActionSource) Guard.requireNonNull(source);
        this.listener = (MergeInfo) Guard.requireNonNull(listener);
        this.resultHandler = (Options) Guard.requireNonNull(result);

        addFilter(Filter.revisionRange());

        operation.addHandler(this);
    }

    //
    // RevisionAction implementation
    //

	protected boolean isApplicable(RevisionActionContext operation)
    {
        final NamedInfo info = operation.getNamedInfo();
        if (info == null)
        {
            return false;
        }

        final ChangeEntry2 path = info.getLocation();
        final Handler3 base = info.getSourceHandle();
        final Handler3 target = info.getRevision();
        final Long baseSize = info.getModificationTime();
        final Long targetSize = info.getSize();

        // Requires a file path and both values read from the info; any null disables the action.
        if (!(path instanceof FilePath) || baseSize == null || targetSize == null)
        {
            return false;
        }

        if (base == null || target == null)
        {
            return false;
        }

        return true;
    }

    protected void runAction(RevisionActionContext operation)
    {
        final NamedInfo info = operation.getNamedInfo();
        // The values are read crosswise here: the base uses getSize and the target uses
        // getModificationTime, unlike the names in isApplicable.
        final Long baseSize = info.getSize();
        final Long targetSize = info.getModificationTime();
        RangeOperation.run(new RevisionPoint(info.getSourceHandle(), baseSize.longValue()),
                           new RevisionPoint(info.getRevision(), targetSize.longValue()),
                           operation.getParentWindow(),
                           operation.getContext().getRevisionSettings(),
                           options,
                           operation.getReporter(),
                           new ErrorCollector(operation.getErrorSink()),
                           listener,
                           resultHandler);
    }

    protected void perform(ChangeBase target)
    {
        runAction((RevisionActionContext) target);
    }

	protected boolean isEnabledFor(ChangeBase target)
    {
        return isApplicable((RevisionActionContext) target);
    }

    //
    // Data members
    //

    private final ActionSource options;
    private final MergeInfo listener;
    private final Options resultHandler;

}
