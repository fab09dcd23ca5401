/*
 * Supplies a new RenameDialog, built on the stored DelegatingDialogDisplayer, each time the
 * ParamsSupplier method get2 is called, so callers never share a dialog.
 */
package talvatra;

class AncProvider implements ParamsSupplier
{

    public RenameDialog createAnc()
    {
        return new RenameDialog(context);
    }

    // ParamsSupplier implementation

    public Object get2()
    {
        return createAnc();
    }

    AncProvider(RenameCommand service, DelegatingDialogDisplayer context)
    {
        this.provider = service;
        this.context = context;
    }

    final RenameCommand provider;
    final DelegatingDialogDisplayer context;
}
