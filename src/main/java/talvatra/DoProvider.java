/*
 * Supplies a new CreateFolderDialog, bound to the stored DelegatingDialogDisplayer, on every get2
 * call through ParamsSupplier, so each caller gets its own dialog instance.
 */
package talvatra;

class DoProvider implements ParamsSupplier
{

    public CreateFolderDialog createDoObject()
    {
        return new CreateFolderDialog(context);
    }

    // ParamsSupplier implementation

    public Object get2()
    {
        return createDoObject();
    }

    DoProvider(RenameCommand service, DelegatingDialogDisplayer context)
    {
        this.provider = service;
        this.context = context;
    }

    final RenameCommand provider;
    final DelegatingDialogDisplayer context;
}
