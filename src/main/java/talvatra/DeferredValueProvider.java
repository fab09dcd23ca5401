/*
 * Supplier that builds a new SearchPanel on each request, with get2 delegating to createValue. The
 * panel's first argument is true only when the held Monitor is non-null.
 */
package talvatra;

class DeferredValueProvider implements ParamsSupplier {
    final Monitor context;
    final DelegatingDialogDisplayer model;
    final RevisionGraphAction owner;

    DeferredValueProvider(RevisionGraphAction c, Monitor c1, DelegatingDialogDisplayer mm1) {
        owner = c;
        context = c1;
        model = mm1;
    }

    public SearchPanel createValue() {
        return new SearchPanel(context != null, model);
    }

    public Object get2() {
        return createValue();
    }
}
