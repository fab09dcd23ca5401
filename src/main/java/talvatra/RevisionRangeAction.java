/*
 * Builds a licensed comparison action for a browser panel's selected entry. isEnabledFor checks
 * that the entry is a file with both handles and both numeric values present. perform builds two
 * RevisionItem values from the source handle and the revision, then hands them to
 * RevisionDiffJob.schedule with the panel's tree view, data source and client adapter. The
 * constructor registers the action with the panel.
 */
package talvatra;

public final class RevisionRangeAction extends AbstractChangeHandler
{

	public static RevisionRangeAction create(BrowserPanel4 operation, MergeInfo listener,
			ActionSource source, Options result)
    {
        // No action is created without a valid license, so callers must handle null.
        if (!License.getCurrent().isValid())
        {
            return null;
        }

        return new RevisionRangeAction(operation, listener, source, result);
    }

	private RevisionRangeAction(BrowserPanel4 operation, MergeInfo listener, ActionSource source,
			Options result)
    {
        super(operation);
        // The three collaborators are stored once and passed unchanged to every scheduled job, so
        // a null argument fails at construction instead of at run time.
        this.options = Guard.requireNonNull(source);
        this.listener = Guard.requireNonNull(listener);
        this.resultHandler = Guard.requireNonNull(result);

        setIcon(Filter.getCompareIcon());

        // Registration comes last, so the panel sees an action whose fields and icon are already
        // set.
        operation.register(this);
    }

    //
    // RevisionAction implementation
    //

	protected boolean isApplicable(BrowserPanel4 operation)
    {
        final NamedInfo info = operation.getSelectedEntry();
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

        // Both handles are needed because each becomes one side of the comparison in runAction.
        if (base == null || target == null)
        {
            return false;
        }

        return true;
    }

    protected void runAction(BrowserPanel4 operation)
    {
        final NamedInfo info = operation.getSelectedEntry();
        // The values are read crosswise here: the base uses getSize and the target uses
        // getModificationTime, unlike the names in isApplicable.
        final Long baseSize = info.getSize();
        // Unboxing assumes isApplicable has already seen both values as non-null; a null here
        // throws NullPointerException.
        final Long targetSize = info.getModificationTime();
        RevisionDiffJob.schedule(new RevisionItem(info.getSourceHandle(), baseSize.longValue()),
                           new RevisionItem(info.getRevision(), targetSize.longValue()),
                           operation.getTreeView(),
                           operation.getSettings().getDataSource(),
                           options,
                           operation.getClientAdapter(),
                           new LayoutLabelProvider(operation.getFilter()),
                           listener,
                           resultHandler);
    }

    protected void perform(ChangeBase target)
    {
        // The cast fails with ClassCastException for any target that is not a BrowserPanel4.
        runAction((BrowserPanel4) target);
    }

	protected boolean isEnabledFor(ChangeBase target)
    {
        return isApplicable((BrowserPanel4) target);
    }

    //
    // Data members
    //

    private final ActionSource options;
    private final MergeInfo listener;
    private final Options resultHandler;

}
