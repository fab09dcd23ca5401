package talvatra;

class AncProvider implements ParamsSupplier
{

    public AncestorDialog createAnc()
    {
        // A new dialog is created on every call; the service field is not used.
        return new AncestorDialog(context);
    }

    // ParamsSupplier implementation

    public Object create()
    {
        return createAnc();
    }

    AncProvider(ObjectFactory service, DelegatingDialogDisplayer context)
    {
        this.provider = service;
        this.context = context;
    }

    final ObjectFactory provider;
    final DelegatingDialogDisplayer context;
}
